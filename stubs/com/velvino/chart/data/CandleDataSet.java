/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): a candle series,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.velvino.chart.interfaces.datasets.ICandleDataSet;
import com.velvino.chart.utils.Utils;

import java.util.List;

/**
 * Candles with rising/falling/flat colours and paint styles; without the candle bar they are drawn
 * as open-high-low-close bars.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    protected int mIncreasingColor = Color.rgb(0, 170, 0);
    protected int mDecreasingColor = Color.rgb(220, 0, 0);
    protected int mNeutralColor = Color.GRAY;
    protected Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    protected Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    protected float mShadowWidth = Utils.dpToPx(3f);
    protected boolean mShadowColorSameAsCandle;
    protected boolean mShowCandleBar = true;
    protected float mBarSpace = 0.1f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected float entryMin(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryMax(CandleEntry e) {
        return e.getHigh();
    }

    /** Sets the increasing color. */
    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    @Override
    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    /** Sets the decreasing color. */
    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    /** Colour of candles whose open equals the close. */
    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor;
    }

    /** Paint style of rising candle bodies (STROKE draws them hollow). */
    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    /** Paint style of falling candle bodies. */
    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    /** Width of the high-low line in dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = Utils.dpToPx(width);
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    /** Draws the high-low line in the candle's own colour instead of the set colour. */
    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    @Override
    public boolean isShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    /** False draws open-high-low-close bars instead of candle bodies. */
    public void setShowCandleBar(boolean show) {
        mShowCandleBar = show;
    }

    @Override
    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }
}
