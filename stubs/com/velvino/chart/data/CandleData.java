/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): candle chart data,
 * written for the project's chart code.
 */
package com.velvino.chart.data;

import com.velvino.chart.interfaces.datasets.ICandleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * X values and candle series.
 */
public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(List<String> xVals, ICandleDataSet dataSet) {
        super(xVals, new ArrayList<ICandleDataSet>());
        mDataSets.add(dataSet);
    }
}
