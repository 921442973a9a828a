/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): combined chart
 * data, written for the project's chart code.
 */
package com.velvino.chart.data;

import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line, bar and candle data on the same x slots. Its data sets are those of the parts, in the
 * order line, bar, candle; a highlight's data index counts the parts present in that order.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    protected LineData mLineData;
    protected BarData mBarData;
    protected CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    /** Sets the line data. */
    public void setLineData(LineData data) {
        mLineData = data;
    }

    /** Returns the line data. */
    public LineData getLineData() {
        return mLineData;
    }

    /** Sets the bar data. */
    public void setBarData(BarData data) {
        mBarData = data;
    }

    /** Returns the bar data. */
    public BarData getBarData() {
        return mBarData;
    }

    /** Sets the candle data. */
    public void setCandleData(CandleData data) {
        mCandleData = data;
    }

    /** Returns the candle data. */
    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The parts that are set, in the order line, bar, candle. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<ChartData<?>>();
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mCandleData != null) {
            all.add(mCandleData);
        }
        return all;
    }

    /** All data sets of the parts (a new list on each call). */
    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<IDataSet<? extends Entry>>();
        for (ChartData<?> data : getAllData()) {
            sets.addAll(data.getDataSets());
        }
        return sets;
    }

    /** Data set of the part named by the highlight's data index. */
    @Override
    public IDataSet<? extends Entry> getDataSetForHighlight(Highlight h) {
        List<ChartData<?>> all = getAllData();
        if (h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) {
            return null;
        }
        return all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex());
    }
}
