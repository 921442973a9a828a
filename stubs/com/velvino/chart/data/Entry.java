/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): one data point,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

/**
 * A y value at an x index (slot of the data's x values). NaN values leave a gap.
 */
public class Entry {

    protected final float mVal;
    protected final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    /** Returns the y value. */
    public float getVal() {
        return mVal;
    }

    /** Returns the x index. */
    public int getXIndex() {
        return mXIndex;
    }
}
