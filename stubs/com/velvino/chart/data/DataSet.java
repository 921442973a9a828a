/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the common data set,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import android.graphics.Color;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries ordered by x index with a label, colour, axis and highlight settings.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected final List<T> mEntries;
    protected final String mLabel;
    protected int mColor = Color.rgb(140, 234, 255);
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mDrawHorizontalHighlight = true;
    protected boolean mDrawVerticalHighlight = true;
    protected boolean mDrawValues = true;
    protected float mYMin = Float.POSITIVE_INFINITY;
    protected float mYMax = Float.NEGATIVE_INFINITY;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /** Lowest y of one entry (NaN for none). */
    protected abstract float entryMin(T e);

    /** Highest y of one entry (NaN for none). */
    protected abstract float entryMax(T e);

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public T getEntryForXIndex(int xIndex) {
        int i = getEntryIndexFrom(xIndex);
        if (i < mEntries.size() && mEntries.get(i).getXIndex() == xIndex) {
            return mEntries.get(i);
        }
        return null;
    }

    @Override
    public int getEntryIndexFrom(int xIndex) {
        int low = 0;
        int high = mEntries.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mEntries.get(mid).getXIndex() < xIndex) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low;
    }

    @Override
    public void addEntry(T e) {
        mEntries.add(e);
        float min = entryMin(e);
        float max = entryMax(e);
        if (!Float.isNaN(min)) {
            mYMin = Math.min(mYMin, min);
        }
        if (!Float.isNaN(max)) {
            mYMax = Math.max(mYMax, max);
        }
    }

    @Override
    public void removeLast() {
        if (!mEntries.isEmpty()) {
            mEntries.remove(mEntries.size() - 1);
            calcMinMax(0, Integer.MAX_VALUE);
        }
    }

    @Override
    public void clear() {
        mEntries.clear();
        calcMinMax(0, Integer.MAX_VALUE);
    }

    /** Sets the color. */
    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /** Sets the axis dependency. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Lets touch highlight this set (or not). */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    /** Sets the colour of the highlight lines. */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** Whether a highlight draws its horizontal line. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlight = enabled;
    }

    @Override
    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlight;
    }

    /** Whether a highlight draws its vertical line. */
    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlight = enabled;
    }

    @Override
    public boolean isVerticalHighlightIndicatorEnabled() {
        return mDrawVerticalHighlight;
    }

    /** Whether the values are written next to the points (only while few are visible). */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void calcMinMax(int start, int end) {
        mYMin = Float.POSITIVE_INFINITY;
        mYMax = Float.NEGATIVE_INFINITY;
        for (int i = getEntryIndexFrom(start); i < mEntries.size(); i++) {
            T e = mEntries.get(i);
            if (e.getXIndex() > end) {
                break;
            }
            float min = entryMin(e);
            float max = entryMax(e);
            if (!Float.isNaN(min)) {
                mYMin = Math.min(mYMin, min);
            }
            if (!Float.isNaN(max)) {
                mYMax = Math.max(mYMax, max);
            }
        }
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
