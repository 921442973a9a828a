/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the combined
 * renderer, written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Canvas;

import com.velvino.chart.animation.ChartAnimator;
import com.velvino.chart.charts.CombinedChart;
import com.velvino.chart.data.CandleData;
import com.velvino.chart.data.ChartData;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.LineData;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the parts of combined data: bars and candles first, then the lines over them. Its own
 * paint is free for the chart to borrow.
 */
public class CombinedChartRenderer extends DataRenderer {

    protected final CombinedChart mChart;
    protected final LineChartRenderer mLineRenderer;
    protected final CandleStickChartRenderer mCandleRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mLineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
        mCandleRenderer = new CandleStickChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        CombinedData data = mChart.getData();
        if (data == null) {
            return;
        }
        if (data.getBarData() != null) {
            mCandleRenderer.drawCandles(c, data.getBarData());
        }
        if (data.getCandleData() != null) {
            mCandleRenderer.drawCandles(c, data.getCandleData());
        }
        mLineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        CombinedData data = mChart.getData();
        if (data == null) {
            return;
        }
        if (data.getBarData() != null) {
            mCandleRenderer.drawCandleValues(c, data.getBarData());
        }
        if (data.getCandleData() != null) {
            mCandleRenderer.drawCandleValues(c, data.getCandleData());
        }
        mLineRenderer.drawValues(c);
    }

    /** Hands each highlight to the renderer of the part its data index names. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null) {
            return;
        }
        List<ChartData<?>> parts = data.getAllData();
        for (Highlight h : indices) {
            if (h == null || h.getDataIndex() < 0 || h.getDataIndex() >= parts.size()) {
                continue;
            }
            ChartData<?> part = parts.get(h.getDataIndex());
            if (part instanceof LineData) {
                mLineRenderer.drawHighlighted(c, new Highlight[]{h});
            } else if (part instanceof CandleData) {
                mCandleRenderer.drawCandleHighlights(c, (CandleData) part, new Highlight[]{h});
            }
        }
    }

    /** Frees the line renderer's off-screen bitmap. */
    public void releaseBitmap() {
        mLineRenderer.releaseBitmap();
    }
}
