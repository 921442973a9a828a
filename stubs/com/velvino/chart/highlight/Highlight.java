/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): a highlighted
 * position, written for the project's chart code.
 */
package com.velvino.chart.highlight;

/**
 * A highlighted x index with the touched y value and the data set it belongs to. A value of
 * Float.MAX_VALUE means "no y value" (only the x position is highlighted).
 */
public class Highlight {

    protected final int mXIndex;
    protected final float mValue;
    protected final int mDataIndex;
    protected final int mDataSetIndex;

    /**
     * @param xIndex       highlighted x index
     * @param value        y value (Float.MAX_VALUE for none)
     * @param dataIndex    index of the data object inside combined data (0 otherwise)
     * @param dataSetIndex index of the data set inside that data
     */
    public Highlight(int xIndex, float value, int dataIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mValue = value;
        mDataIndex = dataIndex;
        mDataSetIndex = dataSetIndex;
    }

    /** Returns the x index. */
    public int getXIndex() {
        return mXIndex;
    }

    /** Returns the value. */
    public float getValue() {
        return mValue;
    }

    /** Returns the data index. */
    public int getDataIndex() {
        return mDataIndex;
    }

    /** Returns the data set index. */
    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
