/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the y label
 * formatter, written for the project's chart code.
 */
package com.velvino.chart.formatter;

import com.velvino.chart.components.YAxis;

/**
 * Turns a y axis label value into its text.
 */
public interface YAxisValueFormatter {

    /** Text for the value on the given axis. */
    String getFormattedValue(float value, YAxis yAxis);
}
