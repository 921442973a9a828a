/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the common part of
 * the x and y axes, written for the project's chart code.
 */
package com.velvino.chart.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.velvino.chart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid, axis line and label switches and colours, limit lines, and the computed range
 * (mAxisMinimum..mAxisMaximum) of an axis.
 */
public abstract class AxisBase extends ComponentBase {

    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = Utils.dpToPx(1f);
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = Utils.dpToPx(1f);
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected DashPathEffect mGridDashPathEffect;
    protected final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
    /** Fixed lower end set by the caller, NaN when computed from the data. */
    protected float mCustomAxisMin = Float.NaN;
    /** Fixed upper end set by the caller, NaN when computed from the data. */
    protected float mCustomAxisMax = Float.NaN;

    /** Lower end of the axis range, computed by the chart. */
    public float mAxisMinimum;
    /** Upper end of the axis range, computed by the chart. */
    public float mAxisMaximum;
    /** Length of the axis range. */
    public float mAxisRange;

    /** Sets the grid color. */
    public void setGridColor(int color) {
        mGridColor = color;
    }

    /** Returns the grid color. */
    public int getGridColor() {
        return mGridColor;
    }

    /** Returns the grid line width. */
    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /** Sets the axis line color. */
    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    /** Returns the axis line color. */
    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** Returns the axis line width. */
    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Colours both the grid lines and the axis line. */
    public void setLineColor(int color) {
        mGridColor = color;
        mAxisLineColor = color;
    }

    /** Turns the grid lines on or off. */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Whether the grid lines are drawn. */
    public boolean isDrawGridLines() {
        return mDrawGridLines;
    }

    /** Turns the axis line on or off. */
    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** Whether the axis line is drawn. */
    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /** Turns the labels on or off. */
    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    /** Whether the labels are drawn. */
    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Draws the grid dashed: dash and gap lengths in dp, phase in pixels. */
    public void setGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(
                new float[]{Utils.dpToPx(lineLength), Utils.dpToPx(spaceLength)}, phase);
    }

    /** Dash effect of the grid lines, or null for solid lines. */
    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    /** Adds a horizontal limit line drawn across the content. */
    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    /** Returns the limit lines. */
    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Fixes the lower end of the axis instead of computing it from the data. */
    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    /** Fixes the upper end of the axis instead of computing it from the data. */
    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }
}
