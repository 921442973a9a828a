/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the combined chart,
 * written for the project's chart code.
 */
package com.velvino.chart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.LineData;
import com.velvino.chart.interfaces.dataprovider.LineDataProvider;
import com.velvino.chart.renderer.CombinedChartRenderer;

/**
 * A chart of candles, price bars and lines on the same x slots (the K-line charts). The main chart
 * of a pair (the default) also carries the price lines its subclass draws.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {

    protected boolean mMain;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initChart() {
        super.initChart();
        mMain = true;
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    /** Marks the chart as the main chart of a pair (true) or the secondary one. */
    public void setMain(boolean main) {
        mMain = main;
    }

    /** Whether this is the main chart of a pair. */
    public boolean isMain() {
        return mMain;
    }

    @Override
    public void onDetachedFromWindow() {
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
