/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the y axis
 * renderer, written for the project's chart code.
 */
package com.velvino.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.velvino.chart.components.LimitLine;
import com.velvino.chart.components.YAxis;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Computes the label values of a y axis and draws its labels, grid lines, axis line and limit
 * lines. Keeps three label colours (below, at and above the middle label) for renderers that
 * colour labels by position.
 */
public class AxisRenderer {

    protected final ViewPortHandler viewPortHandler;
    protected final Transformer transformer;
    protected final YAxis mYAxis;
    protected final Paint labelPaint;
    protected final Paint gridPaint;
    protected final Paint axisLinePaint;
    protected final Paint limitLinePaint;
    protected int mLowerColor = Color.BLACK;
    protected int mUpperColor = Color.BLACK;
    protected int mMiddleColor = Color.BLACK;

    public AxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.transformer = trans;
        this.mYAxis = yAxis;
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint = new Paint();
        axisLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Returns the transformer. */
    public Transformer getTransformer() {
        return transformer;
    }

    /** Paint of the labels (also used to measure them). */
    public Paint getPaintAxisLabels() {
        return labelPaint;
    }

    /** Colour of labels below the middle one. */
    public void setLowerColor(int color) {
        mLowerColor = color;
    }

    /** Returns the lower color. */
    public int getLowerColor() {
        return mLowerColor;
    }

    /** Colour of labels above the middle one. */
    public void setUpperColor(int color) {
        mUpperColor = color;
    }

    /** Returns the upper color. */
    public int getUpperColor() {
        return mUpperColor;
    }

    /** Colour of the middle label. */
    public void setMiddleColor(int color) {
        mMiddleColor = color;
    }

    /** Returns the middle color. */
    public int getMiddleColor() {
        return mMiddleColor;
    }

    /**
     * Label values between min and max: labelCount evenly spaced values when forced, otherwise
     * the multiples of a round step inside the range.
     */
    public void computeAxis(float min, float max) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.entries = new float[0];
            mYAxis.entryCount = 0;
            return;
        }
        if (mYAxis.isForceLabelsEnabled()) {
            float step = (float) range / (labelCount - 1);
            mYAxis.entryCount = labelCount;
            mYAxis.entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mYAxis.entries[i] = min + step * i;
            }
            return;
        }
        double rawStep = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double step = Math.ceil(rawStep / magnitude) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = 0;
        for (double v = first; v <= max + step * 1e-6; v += step) {
            n++;
        }
        mYAxis.entryCount = n;
        mYAxis.entries = new float[n];
        double v = first;
        for (int i = 0; i < n; i++, v += step) {
            mYAxis.entries[i] = (float) v;
        }
    }

    /** Draws the labels beside or inside the content, as the axis side and label position say. */
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = new float[mYAxis.entryCount * 2];
        for (int i = 0; i < mYAxis.entryCount; i++) {
            positions[i * 2 + 1] = mYAxis.entries[i];
        }
        transformer.pointValuesToPixel(positions);
        labelPaint.setTextSize(mYAxis.getTextSize());
        labelPaint.setColor(mYAxis.getTextColor());
        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.calcTextHeight(labelPaint, "A") / 2.5f + mYAxis.getLabelYOffset();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            labelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? viewPortHandler.contentLeft() - xOffset : viewPortHandler.contentLeft() + xOffset;
        } else {
            labelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? viewPortHandler.contentRight() + xOffset : viewPortHandler.contentRight() - xOffset;
        }
        drawYLabels(c, x, positions, yOffset);
    }

    /** Draws each label at its pixel y (positions holds x,y pairs) shifted by the offset. */
    public void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.entryCount; i++) {
            if (!mYAxis.isDrawLastLabel() && i >= mYAxis.entryCount - 1) {
                return;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
        }
    }

    /** Draws a horizontal grid line at every label value, and the zero line when enabled. */
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        float[] position = new float[2];
        if (mYAxis.isDrawGridLines()) {
            gridPaint.setColor(mYAxis.getGridColor());
            gridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            gridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path path = new Path();
            for (int i = 0; i < mYAxis.entryCount; i++) {
                position[1] = mYAxis.entries[i];
                transformer.pointValuesToPixel(position);
                path.moveTo(viewPortHandler.contentLeft(), position[1]);
                path.lineTo(viewPortHandler.contentRight(), position[1]);
            }
            c.drawPath(path, gridPaint);
        }
        if (mYAxis.isDrawZeroLine()) {
            position[0] = 0f;
            position[1] = 0f;
            transformer.pointValuesToPixel(position);
            drawHorizontalLine(c, viewPortHandler.contentLeft(), viewPortHandler.contentRight(), position[1], position[1]);
        }
    }

    /** Draws a grid line from (startX, startY) to (endX, endY) in the axis grid colour. */
    protected void drawHorizontalLine(Canvas c, float startX, float endX, float startY, float endY) {
        gridPaint.setColor(mYAxis.getGridColor());
        gridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        gridPaint.setPathEffect(null);
        c.drawLine(startX, startY, endX, endY, gridPaint);
    }

    /** Draws the axis line along its side of the content. */
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(mYAxis.getAxisLineColor());
        axisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? viewPortHandler.contentLeft() : viewPortHandler.contentRight();
        c.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), axisLinePaint);
    }

    /** Draws the axis's limit lines across the content. */
    public void renderLimitLines(Canvas c) {
        float[] pts = new float[2];
        for (LimitLine line : mYAxis.getLimitLines()) {
            pts[0] = 0f;
            pts[1] = line.getLimit();
            transformer.pointValuesToPixel(pts);
            if (pts[1] < viewPortHandler.contentTop() || pts[1] > viewPortHandler.contentBottom()) {
                continue;
            }
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth());
            c.drawLine(viewPortHandler.contentLeft(), pts[1], viewPortHandler.contentRight(), pts[1], limitLinePaint);
        }
    }
}
