/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the candle
 * renderer, written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velvino.chart.animation.ChartAnimator;
import com.velvino.chart.charts.BarLineChartBase;
import com.velvino.chart.data.CandleData;
import com.velvino.chart.data.CandleEntry;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.ICandleDataSet;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Draws candles (high-low line and open-close body, coloured rising/falling/flat) or, when the set
 * hides the candle bar, open-high-low-close bars, over the visible slots.
 */
public class CandleStickChartRenderer extends DataRenderer {

    protected final BarLineChartBase<?> mChart;

    public CandleStickChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** Draws the chart's own data when it is candle (or bar) data. */
    @Override
    public void drawData(Canvas c) {
        if (mChart.getData() instanceof CandleData) {
            drawCandles(c, (CandleData) mChart.getData());
        }
    }

    /** Draws every set of the candle data. */
    public void drawCandles(Canvas c, CandleData data) {
        // Unlike the library, which also skips sets that are not visible, this stub draws every
        // set that has entries.
        for (ICandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /** Draws one candle set over the visible slots. */
    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float space = set.getBarSpace();
        int from = Math.max(0, set.getEntryIndexFrom(mChart.getLowestVisibleXIndex()) - 1);
        // The library also shortens this range by the animator's x phase, but this stub ignores
        // phaseX, so only the y phase animates the candles.
        int to = Math.min(set.getEntryCount() - 1, set.getEntryIndexFrom(mChart.getHighestVisibleXIndex() + 1));
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStrokeWidth(set.getShadowWidth());
        float[] shadow = new float[4];
        float[] body = new float[4];
        for (int i = from; i <= to; i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float x = e.getXIndex();
            float open = e.getOpen();
            float close = e.getClose();
            int color;
            Paint.Style style;
            if (open > close) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else if (open < close) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }

            shadow[0] = x;
            shadow[1] = e.getHigh() * phaseY;
            shadow[2] = x;
            shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            // When the shadow is not candle-coloured, this stub always uses the set colour, while
            // the library uses the set's own shadow colour when one is given.
            mRenderPaint.setColor(set.isShadowColorSameAsCandle() ? color : set.getColor());
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            mRenderPaint.setColor(color);
            if (set.getShowCandleBar()) {
                body[0] = x - 0.5f + space;
                body[1] = close * phaseY;
                body[2] = x + 0.5f - space;
                body[3] = open * phaseY;
                trans.pointValuesToPixel(body);
                if (open == close) {
                    c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
                } else {
                    mRenderPaint.setStyle(style);
                    c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
                }
            } else {
                float[] ticks = new float[]{x - 0.5f + space, open * phaseY, x, open * phaseY,
                        x, close * phaseY, x + 0.5f - space, close * phaseY};
                trans.pointValuesToPixel(ticks);
                c.drawLine(ticks[0], ticks[1], ticks[2], ticks[3], mRenderPaint);
                c.drawLine(ticks[4], ticks[5], ticks[6], ticks[7], mRenderPaint);
            }
        }
    }

    /** Writes the closes of the chart's own candle data. */
    @Override
    public void drawValues(Canvas c) {
        if (mChart.getData() instanceof CandleData) {
            drawCandleValues(c, (CandleData) mChart.getData());
        }
    }

    /** Writes the close above each visible candle of sets that want values, while few are visible. */
    public void drawCandleValues(Canvas c, CandleData data) {
        int lowest = mChart.getLowestVisibleXIndex();
        int highest = mChart.getHighestVisibleXIndex();
        if (highest - lowest > MAX_VISIBLE_VALUES) {
            return;
        }
        float[] pt = new float[2];
        for (ICandleDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getColor());
            for (int i = set.getEntryIndexFrom(lowest); i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (e.getXIndex() > highest) {
                    break;
                }
                pt[0] = e.getXIndex();
                pt[1] = e.getHigh() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                // This stub writes the close with the chart's format in the set colour, while the
                // library writes the high with the set's value formatter and value text colour.
                c.drawText(mChart.getValueFormat().format(e.getClose()), pt[0], pt[1] - mValuePaint.getTextSize() / 2f, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (mChart.getData() instanceof CandleData) {
            drawCandleHighlights(c, (CandleData) mChart.getData(), indices);
        }
    }

    /** Draws the highlight lines of the highlights on the candle data. */
    public void drawCandleHighlights(Canvas c, CandleData data, Highlight[] indices) {
        for (Highlight h : indices) {
            ICandleDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set != null) {
                drawHighlightLines(c, h, set, mChart.getTransformer(set.getAxisDependency()));
            }
        }
    }
}
