/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the common part of
 * axes and legend, written for the project's chart code.
 */
package com.velvino.chart.components;

import android.graphics.Color;

import com.velvino.chart.utils.Utils;

/**
 * On/off switch, text colour and size, and the label offsets shared by chart components.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = Utils.dpToPx(10f);
    protected float mXOffset = Utils.dpToPx(5f);
    protected float mYOffset = Utils.dpToPx(5f);

    /** Turns the component (its drawing and the space it takes) on or off. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Whether the component is enabled. */
    public boolean isEnabled() {
        return mEnabled;
    }

    /** Colour of the component's labels. */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Returns the text color. */
    public int getTextColor() {
        return mTextColor;
    }

    /** Label text size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    /** Horizontal gap between labels and the content, in pixels. */
    public float getXOffset() {
        return mXOffset;
    }

    /** Vertical gap of the labels, in pixels. */
    public float getLabelYOffset() {
        return mYOffset;
    }
}
