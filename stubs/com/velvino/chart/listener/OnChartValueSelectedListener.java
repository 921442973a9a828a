/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the selection
 * listener, written for the project's chart code.
 */
package com.velvino.chart.listener;

import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;

/**
 * Told when a touch highlights a value (long press, drag after it) or clears it (tap).
 */
public interface OnChartValueSelectedListener {

    /** A value was highlighted by touch. */
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    /** The highlight was cleared by touch. */
    void onNothingSelected();
}
