/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the x axis
 * renderer, written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.velvino.chart.components.XAxis;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Draws the x labels (the data's x values, every granularity-th visible slot), the vertical grid
 * lines at them and the axis line.
 */
public class XAxisRenderer {

    protected final ViewPortHandler viewPortHandler;
    protected final Transformer transformer;
    protected final XAxis mXAxis;
    protected final Paint labelPaint;
    protected final Paint gridPaint;
    protected final Paint axisLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = trans;
        this.mXAxis = xAxis;
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint = new Paint();
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Returns the transformer. */
    public Transformer getTransformer() {
        return transformer;
    }

    /** Paint of the labels. */
    public Paint getPaintAxisLabels() {
        return labelPaint;
    }

    /** Measures the label row height used for the chart's offsets. */
    public void computeAxis() {
        labelPaint.setTextSize(mXAxis.getTextSize());
        mXAxis.mLabelHeight = Utils.calcTextHeight(labelPaint, "Q");
    }

    /** Draws the labels below (or above) the content. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        labelPaint.setTextSize(mXAxis.getTextSize());
        labelPaint.setColor(mXAxis.getTextColor());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float y;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            y = viewPortHandler.contentBottom() + mXAxis.getLabelYOffset() + mXAxis.mLabelHeight;
        } else {
            y = viewPortHandler.contentTop() - mXAxis.getLabelYOffset();
        }
        drawLabels(c, y, new PointF(0.5f, 0f));
    }

    /** Visible slot range [first, last] of the x axis. */
    protected int[] visibleRange() {
        float[] pts = new float[]{viewPortHandler.contentLeft(), 0f, viewPortHandler.contentRight(), 0f};
        transformer.pixelsToValue(pts);
        int first = Math.max(0, (int) Math.floor(pts[0]));
        int last = Math.min(mXAxis.mValues.size() - 1, (int) Math.ceil(pts[2]));
        return new int[]{first, last};
    }

    /** Draws the x value of every granularity-th visible slot, centred on the slot, at baseline y. */
    public void drawLabels(Canvas c, float y, PointF anchor) {
        if (viewPortHandler.contentWidth() <= 0f) {
            return;
        }
        int[] range = visibleRange();
        int step = Math.max(1, mXAxis.mGranularity);
        float[] pts = new float[2];
        for (int i = range[0] - range[0] % step; i <= range[1]; i += step) {
            if (i < 0) {
                continue;
            }
            String label = mXAxis.mValues.get(i);
            if (label == null) {
                continue;
            }
            pts[0] = i;
            pts[1] = 0f;
            transformer.pointValuesToPixel(pts);
            if (viewPortHandler.isInBoundsX(pts[0])) {
                float x = pts[0] - (anchor.x - 0.5f) * Utils.calcTextWidth(labelPaint, label);
                c.drawText(label, x, y, labelPaint);
            }
        }
    }

    /** Draws a vertical grid line at every labelled visible slot. */
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLines() || !mXAxis.isEnabled() || viewPortHandler.contentWidth() <= 0f) {
            return;
        }
        gridPaint.setColor(mXAxis.getGridColor());
        gridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        gridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        int[] range = visibleRange();
        int step = Math.max(1, mXAxis.mGranularity);
        float[] pts = new float[2];
        Path path = new Path();
        for (int i = range[0] - range[0] % step; i <= range[1]; i += step) {
            if (i < 0) {
                continue;
            }
            pts[0] = i;
            pts[1] = 0f;
            transformer.pointValuesToPixel(pts);
            if (viewPortHandler.isInBoundsX(pts[0])) {
                path.moveTo(pts[0], viewPortHandler.contentBottom());
                path.lineTo(pts[0], viewPortHandler.contentTop());
            }
        }
        c.drawPath(path, gridPaint);
    }

    /** Draws the axis line along the labelled edge of the content. */
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(mXAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? viewPortHandler.contentBottom() : viewPortHandler.contentTop();
        c.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, axisLinePaint);
    }
}
