/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the data set
 * interface, written for the project's chart code.
 */
package com.velvino.chart.interfaces.datasets;

import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.Entry;

/**
 * A labelled series of entries ordered by x index, with its axis, colours and highlight settings.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    /** Entry at a position in the series. */
    T getEntryForIndex(int index);

    /** Entry at the x index, or null when the series has none there. */
    T getEntryForXIndex(int xIndex);

    /** Position in the series of the first entry whose x index is at least xIndex. */
    int getEntryIndexFrom(int xIndex);

    /** Appends an entry (its x index after the last one). */
    void addEntry(T e);

    /** Removes the last entry, if any. */
    void removeLast();

    /** Removes all entries. */
    void clear();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    boolean isHighlightEnabled();

    int getHighLightColor();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isVerticalHighlightIndicatorEnabled();

    boolean isDrawValuesEnabled();

    /** Computes the y minimum and maximum over the entries with x index in start..end. */
    void calcMinMax(int start, int end);

    /** Y minimum of the last calcMinMax (+infinity when no value). */
    float getYMin();

    /** Y maximum of the last calcMinMax (-infinity when no value). */
    float getYMax();
}
