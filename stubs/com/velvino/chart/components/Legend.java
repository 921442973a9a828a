/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the legend, written
 * for the project's chart code.
 */
package com.velvino.chart.components;

/**
 * The chart legend. Every chart of the project switches it off (setEnabled(false)), so this
 * stand-in keeps only that switch and the charts draw no legend.
 */
public class Legend extends ComponentBase {
}
