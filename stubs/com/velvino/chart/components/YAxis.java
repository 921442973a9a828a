/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): a y axis, written
 * for the project's chart code.
 */
package com.velvino.chart.components;

import android.graphics.Paint;

import com.velvino.chart.formatter.YAxisValueFormatter;
import com.velvino.chart.utils.Utils;

import java.text.DecimalFormat;

/**
 * A left or right value axis: its range from the data (or fixed by the caller), the label values
 * (entries) computed by the axis renderer, and how they are formatted and placed.
 */
public class YAxis extends AxisBase {

    /** Which side the axis belongs to; data sets name the axis they are drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Labels outside the content (they take space) or inside it. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    protected AxisDependency mAxisDependency = AxisDependency.LEFT;
    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected YAxisValueFormatter mValueFormatter;
    protected boolean mDrawLastLabel = true;
    protected boolean mDrawZeroLine;
    protected boolean mMinMaxOnly;
    /** Room added above the data, in percent of the range. */
    protected float mSpacePercentTop = 10f;
    /** Room added below the data, in percent of the range. */
    protected float mSpacePercentBottom = 10f;

    /** Label values, computed by the axis renderer. */
    public float[] entries = new float[0];
    /** Number of label values in entries. */
    public int entryCount;

    public YAxis() {
    }

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    /** Returns the axis dependency. */
    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Number of labels; with force they are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    /** Returns the label count. */
    public int getLabelCount() {
        return mLabelCount;
    }

    /** Whether the label count is forced. */
    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** Sets the label position. */
    public void setLabelPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Returns the label position. */
    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Sets the value formatter. */
    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The caller's formatter, or a plain two-decimal one. */
    public YAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("#0.##");
            mValueFormatter = new YAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, YAxis yAxis) {
                    return format.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    /** Text of the label at the index of entries, or "" outside them. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(entries[index], this);
    }

    /** Whether the topmost label is drawn. */
    public boolean isDrawLastLabel() {
        return mDrawLastLabel;
    }

    /** Whether a line is drawn at the value 0. */
    public boolean isDrawZeroLine() {
        return mDrawZeroLine;
    }

    /** Whether only the minimum and the maximum are labelled. */
    public boolean isMinMaxOnly() {
        return mMinMaxOnly;
    }

    /** Sets mAxisMinimum/mAxisMaximum from the data range plus the spacing, unless fixed by the caller. */
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        if (Float.isNaN(min) || Float.isInfinite(min) || Float.isNaN(max) || Float.isInfinite(max)) {
            min = 0f;
            max = 0f;
        }
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        mAxisMinimum = Float.isNaN(mCustomAxisMin) ? min - range / 100f * mSpacePercentBottom : mCustomAxisMin;
        mAxisMaximum = Float.isNaN(mCustomAxisMax) ? max + range / 100f * mSpacePercentTop : mCustomAxisMax;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /** True when the labels are drawn outside the content and so need room beside it. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width in pixels the labels need beside the content: widest label plus the offsets. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(mTextSize);
        float max = 0f;
        for (int i = 0; i < entryCount; i++) {
            max = Math.max(max, Utils.calcTextWidth(paint, getFormattedLabel(i)));
        }
        return max + mXOffset * 2f;
    }
}
