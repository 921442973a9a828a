/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the line renderer,
 * written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.velvino.chart.animation.ChartAnimator;
import com.velvino.chart.data.Entry;
import com.velvino.chart.data.LineData;
import com.velvino.chart.data.LineDataSet;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.dataprovider.LineDataProvider;
import com.velvino.chart.interfaces.datasets.ILineDataSet;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Draws line series (lines with optional fill and circles, dots, or sticks from zero) over the
 * visible slots. The series are painted on an off-screen bitmap of the chart's size, which is
 * then drawn in one step; releaseBitmap frees it.
 */
public class LineChartRenderer extends DataRenderer {

    protected final LineDataProvider mChart;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            releaseBitmap();
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : data.getDataSets()) {
            // Unlike the library, this stub draws a set even when the set is not visible.
            if (set.getEntryCount() > 0) {
                drawDataSet(mBitmapCanvas, set);
            }
        }
        c.drawBitmap(mDrawBitmap, 0f, 0f, null);
    }

    /** Draws one series over the visible slots. */
    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int from = Math.max(0, set.getEntryIndexFrom(mChart.getLowestVisibleXIndex()) - 1);
        int to = Math.min(set.getEntryCount() - 1,
                set.getEntryIndexFrom(mChart.getHighestVisibleXIndex() + 1));
        to = from + (int) ((to - from) * mAnimator.getPhaseX());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        float[] pt = new float[2];

        if (set.getMode() == LineDataSet.DrawMode.CIRCLE) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            float radius = Math.max(1f, set.getLineWidth() * 1.5f);
            for (int i = from; i <= to; i++) {
                Entry e = set.getEntryForIndex(i);
                if (toPixel(e, trans, phaseY, pt)) {
                    c.drawCircle(pt[0], pt[1], radius, mRenderPaint);
                }
            }
            return;
        }
        if (set.getMode() == LineDataSet.DrawMode.STICK) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            float[] zero = new float[]{0f, 0f};
            trans.pointValuesToPixel(zero);
            for (int i = from; i <= to; i++) {
                Entry e = set.getEntryForIndex(i);
                if (toPixel(e, trans, phaseY, pt)) {
                    c.drawLine(pt[0], zero[1], pt[0], pt[1], mRenderPaint);
                }
            }
            return;
        }

        Path line = new Path();
        Path fill = new Path();
        boolean open = false;
        float firstX = 0f;
        float lastX = 0f;
        for (int i = from; i <= to; i++) {
            Entry e = set.getEntryForIndex(i);
            if (!toPixel(e, trans, phaseY, pt)) {
                if (open) {
                    closeFill(fill, firstX, lastX);
                }
                open = false;
                continue;
            }
            if (!open) {
                line.moveTo(pt[0], pt[1]);
                fill.moveTo(pt[0], pt[1]);
                firstX = pt[0];
                open = true;
            } else {
                line.lineTo(pt[0], pt[1]);
                fill.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
        }
        if (open) {
            closeFill(fill, firstX, lastX);
        }
        if (set.isDrawFilledEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setColor(set.getColor());
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = from; i <= to; i++) {
                if (toPixel(set.getEntryForIndex(i), trans, phaseY, pt)) {
                    // Circles here are filled in the line colour, while the library uses the set's
                    // circle colours and can leave a hole in the hole colour.
                    c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mRenderPaint);
                }
            }
        }
    }

    /** Pixel of an entry into pt; false for a NaN value. */
    private boolean toPixel(Entry e, Transformer trans, float phaseY, float[] pt) {
        if (Float.isNaN(e.getVal())) {
            return false;
        }
        pt[0] = e.getXIndex();
        pt[1] = e.getVal() * phaseY;
        trans.pointValuesToPixel(pt);
        return true;
    }

    /** Closes a fill outline down to the bottom of the content. */
    private void closeFill(Path fill, float firstX, float lastX) {
        // The fill here always closes down to the content bottom, while the library closes it at
        // the line given by the set's fill formatter.
        fill.lineTo(lastX, mViewPortHandler.contentBottom());
        fill.lineTo(firstX, mViewPortHandler.contentBottom());
        fill.close();
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        int lowest = mChart.getLowestVisibleXIndex();
        int highest = mChart.getHighestVisibleXIndex();
        if (highest - lowest > MAX_VISIBLE_VALUES) {
            return;
        }
        float[] pt = new float[2];
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getColor());
            for (int i = set.getEntryIndexFrom(lowest); i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() > highest) {
                    break;
                }
                if (toPixel(e, trans, mAnimator.getPhaseY(), pt) && mViewPortHandler.isInBounds(pt[0], pt[1])) {
                    // This stub formats with the chart's format in the set colour and lifts the
                    // text by half its size, while the library uses the set's value formatter and
                    // text colour and lifts the text by an offset taken from the circle radius.
                    c.drawText(mChart.getValueFormat().format(e.getVal()), pt[0], pt[1] - mValuePaint.getTextSize() / 2f, mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set != null) {
                drawHighlightLines(c, h, set, mChart.getTransformer(set.getAxisDependency()));
            }
        }
    }

    /** Frees the off-screen bitmap (it is made again on the next draw). */
    public void releaseBitmap() {
        if (mDrawBitmap != null) {
            mDrawBitmap.recycle();
            mDrawBitmap = null;
            mBitmapCanvas = null;
        }
    }
}
