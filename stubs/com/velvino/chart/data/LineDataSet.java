/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): a line series,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import android.graphics.Color;

import com.velvino.chart.interfaces.datasets.ILineDataSet;
import com.velvino.chart.utils.Utils;

import java.util.List;

/**
 * Entries drawn as a line, as dots or as sticks from zero, optionally with circles and a filled area.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How the series is drawn. */
    public enum DrawMode {
        /** Straight segments between the points. */
        LINEAR,
        /** A dot at every point. */
        CIRCLE,
        /** A vertical stick from 0 to every point. */
        STICK
    }

    protected DrawMode mMode = DrawMode.LINEAR;
    protected float mLineWidth = Utils.dpToPx(1f);
    protected boolean mDrawCircles = true;
    protected float mCircleRadius = Utils.dpToPx(3f);
    protected boolean mDrawFilled;
    protected int mFillColor = Color.rgb(140, 234, 255);
    protected int mFillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected float entryMin(Entry e) {
        return e.getVal();
    }

    @Override
    protected float entryMax(Entry e) {
        return e.getVal();
    }

    /** Sets how the series is drawn. */
    public void setMode(DrawMode mode) {
        mMode = mode;
    }

    @Override
    public DrawMode getMode() {
        return mMode;
    }

    /** Line width in dp (0 draws a one-pixel hairline). */
    public void setLineWidth(float width) {
        mLineWidth = Utils.dpToPx(Math.min(10f, Math.max(0f, width)));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Turns the circles at the points on or off. */
    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Fills the area between the line and the bottom of the content. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** Sets the fill color. */
    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** Alpha (0..255) of the filled area. */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }
}
