/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the candle data set
 * interface, written for the project's chart code.
 */
package com.velvino.chart.interfaces.datasets;

import android.graphics.Paint;

import com.velvino.chart.data.CandleEntry;

/**
 * A series of candles (or open-high-low-close bars) with rising, falling and flat colours.
 */
public interface ICandleDataSet extends IDataSet<CandleEntry> {

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();

    float getShadowWidth();

    boolean isShadowColorSameAsCandle();

    boolean getShowCandleBar();

    /** Gap left and right of a candle body, in x slots. */
    float getBarSpace();
}
