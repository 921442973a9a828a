/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the line data set
 * interface, written for the project's chart code.
 */
package com.velvino.chart.interfaces.datasets;

import com.velvino.chart.data.Entry;
import com.velvino.chart.data.LineDataSet;

/**
 * A series drawn as a line, dots or sticks.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.DrawMode getMode();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();
}
