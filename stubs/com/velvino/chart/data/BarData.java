/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): bar chart data,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import com.velvino.chart.interfaces.datasets.ICandleDataSet;

import java.util.List;

/**
 * X values and price bars: in this library the bar chart shows open-high-low-close bars, so it
 * holds candle series (usually with the candle bar turned off).
 */
public class BarData extends CandleData {

    public BarData(List<String> xVals, ICandleDataSet dataSet) {
        super(xVals, dataSet);
    }
}
