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

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val: " + mVal;
    }
}
