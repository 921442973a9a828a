/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the bar chart,
 * written for the project's chart code.
 */
package com.velvino.chart.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.velvino.chart.data.BarData;
import com.velvino.chart.renderer.CandleStickChartRenderer;

/**
 * A chart of price bars (open-high-low-close, drawn by the candle renderer).
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initChart() {
        super.initChart();
        mRenderer = new CandleStickChartRenderer(this, mAnimator, mViewPortHandler);
    }
}
