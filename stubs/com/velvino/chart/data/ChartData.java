/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the data of a chart,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The x values (one label per slot) and the data sets of a chart, with the y range per axis.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<String> mXVals;
    protected final List<T> mDataSets;
    protected float mLeftAxisMin = Float.POSITIVE_INFINITY;
    protected float mLeftAxisMax = Float.NEGATIVE_INFINITY;
    protected float mRightAxisMin = Float.POSITIVE_INFINITY;
    protected float mRightAxisMax = Float.NEGATIVE_INFINITY;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(String[] xVals, List<T> dataSets) {
        this(new ArrayList<String>(Arrays.asList(xVals)), dataSets);
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    /** Labels of the x slots. */
    public List<String> getXVals() {
        return mXVals;
    }

    /** Number of x slots. */
    public int getXValCount() {
        return mXVals.size();
    }

    /** Adds one x slot at the end. */
    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    /** Returns the data sets. */
    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Returns the data set count. */
    public int getDataSetCount() {
        return getDataSets().size();
    }

    /** Data set at the index, or null. */
    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    /** First data set with the label, or null. */
    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T set : getDataSets()) {
            String l = set.getLabel();
            if (ignoreCase ? label.equalsIgnoreCase(l) : label.equals(l)) {
                return set;
            }
        }
        return null;
    }

    /** Total number of entries in all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Data set a highlight points at. */
    public IDataSet<? extends Entry> getDataSetForHighlight(Highlight h) {
        return getDataSetByIndex(h.getDataSetIndex());
    }

    /** Entry at the highlighted x index of the highlighted data set, or null. */
    public Entry getEntryForHighlight(Highlight h) {
        IDataSet<? extends Entry> set = getDataSetForHighlight(h);
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }

    /** Computes the y range of each axis over the x slots start..end. */
    public void calcMinMax(int start, int end) {
        mLeftAxisMin = Float.POSITIVE_INFINITY;
        mLeftAxisMax = Float.NEGATIVE_INFINITY;
        mRightAxisMin = Float.POSITIVE_INFINITY;
        mRightAxisMax = Float.NEGATIVE_INFINITY;
        for (T set : getDataSets()) {
            set.calcMinMax(start, end);
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
    }

    /** Lowest y on the axis after calcMinMax (+infinity when the axis has no values). */
    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    /** Highest y on the axis after calcMinMax (-infinity when the axis has no values). */
    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }
}
