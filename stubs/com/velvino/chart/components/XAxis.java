/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the x axis, written
 * for the project's chart code.
 */
package com.velvino.chart.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis: one slot per x value of the data; its labels are the data's x values.
 */
public class XAxis extends AxisBase {

    /** Where the x labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    /**
     * Line mode: the range ends at the first and last slot. Otherwise (the default) charts that can
     * hold candles or bars add half a slot on each side so the outer bars are whole.
     */
    protected boolean mLineChartMode;
    /** X values shown as labels, taken from the data. */
    public List<String> mValues = new ArrayList<String>();
    /** Every how many slots a label (and grid line) is drawn, computed from the label width and zoom. */
    public int mGranularity = 1;
    /** Height of one label row in pixels, measured by the renderer. */
    public int mLabelHeight;

    /** Sets the position. */
    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /** Returns the position. */
    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Line mode (true) or bar/candle mode with half a slot of padding at both ends (false). */
    public void setLineChartMode(boolean lineChartMode) {
        mLineChartMode = lineChartMode;
    }

    /** Whether the x axis is in line mode. */
    public boolean isLineChartMode() {
        return mLineChartMode;
    }
}
