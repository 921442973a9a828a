/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): a horizontal limit
 * line on a y axis, written for the project's chart code.
 */
package com.velvino.chart.components;

import android.graphics.Color;

import com.velvino.chart.utils.Utils;

/**
 * A line across the content at one y value of its axis.
 */
public class LimitLine {

    protected final float mLimit;
    protected int mLineColor = Color.rgb(237, 91, 91);
    protected float mLineWidth = Utils.dpToPx(2f);

    public LimitLine(float limit) {
        mLimit = limit;
    }

    /** The y value of the line. */
    public float getLimit() {
        return mLimit;
    }

    /** Sets the line color. */
    public void setLineColor(int color) {
        mLineColor = color;
    }

    /** Returns the line color. */
    public int getLineColor() {
        return mLineColor;
    }

    /** Line width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.dpToPx(Math.min(12f, Math.max(0.2f, width)));
    }

    /** Line width in pixels. */
    public float getLineWidth() {
        return mLineWidth;
    }
}
