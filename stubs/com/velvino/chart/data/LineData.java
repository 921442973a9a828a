/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): line chart data,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import com.velvino.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * X values and line series.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
