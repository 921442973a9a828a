/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): what the line
 * renderer needs from its chart, written for the project's chart code.
 */
package com.velvino.chart.interfaces.dataprovider;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.LineData;
import com.velvino.chart.utils.Transformer;

import java.text.DecimalFormat;

/**
 * A chart that holds line data.
 */
public interface LineDataProvider {

    /** The line data to draw, or null. */
    LineData getLineData();

    /** Value to pixel mapping of the axis. */
    Transformer getTransformer(YAxis.AxisDependency axis);

    /** Format of values written next to points. */
    DecimalFormat getValueFormat();

    /** Lowest x index currently visible. */
    int getLowestVisibleXIndex();

    /** Highest x index currently visible. */
    int getHighestVisibleXIndex();
}
