/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): one candle, written
 * for the project's chart code.
 */
package com.velvino.chart.data;

/**
 * High, low, open and close at an x index; its plain value is the close.
 */
public class CandleEntry extends Entry {

    protected final float mHigh;
    protected final float mLow;
    protected final float mOpen;
    protected final float mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super(close, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    /** Returns the high. */
    public float getHigh() {
        return mHigh;
    }

    /** Returns the low. */
    public float getLow() {
        return mLow;
    }

    /** Returns the open. */
    public float getOpen() {
        return mOpen;
    }

    /** Returns the close. */
    public float getClose() {
        return mClose;
    }
}
