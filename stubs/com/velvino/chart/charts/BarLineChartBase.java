/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the chart with x
 * and y axes, written for the project's chart code.
 */
package com.velvino.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velvino.chart.components.XAxis;
import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.ChartData;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.Entry;
import com.velvino.chart.data.LineData;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.IDataSet;
import com.velvino.chart.listener.ChartTouchListener;
import com.velvino.chart.renderer.AxisRenderer;
import com.velvino.chart.renderer.XAxisRenderer;
import com.velvino.chart.utils.Transformer;
import com.velvino.chart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart over x slots with a left and a right y axis: computes the ranges from the data, lays out
 * the content area, maps values to pixels, draws grid, data, limit lines, labels and markers, and
 * scrolls/zooms horizontally by touch.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected AxisRenderer mAxisRendererLeft;
    protected AxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected ChartTouchListener mChartTouchListener;
    protected Paint mBorderPaint;
    protected Paint mXLabelMeasurePaint;
    protected boolean mDrawBorders;
    protected float mMinOffset;
    protected boolean mCustomViewPortEnabled;
    protected boolean mDragEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDragDecelerationEnabled;
    protected float mDragDecelerationFrictionCoef;
    protected boolean mDrawLastGridLine;
    /** X index to scroll to once the chart has its size, NaN for none. */
    protected float mPendingMoveX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initChart() {
        super.initChart();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.dpToPx(1f));
        mXLabelMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMinOffset = Utils.dpToPx(15f);
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mDragDecelerationEnabled = true;
        mDragDecelerationFrictionCoef = 0.9f;
        mPendingMoveX = Float.NaN;
        mChartTouchListener = new ChartTouchListener(this);
        initRenderers();
    }

    /** Creates the axes and their renderers; subclasses may replace them after calling this. */
    public void initRenderers() {
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new AxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new AxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            log("notifyDataSetChanged without data");
            return;
        }
        calcMinMax();
        computeAxes();
        calculateOffsets();
        log("data: " + mData.getXValCount() + " x values, y left " + mAxisLeft.mAxisMinimum + ".."
                + mAxisLeft.mAxisMaximum);
    }

    /**
     * X range: the slots (half a slot wider on each side unless the x axis is in line mode or the
     * data is plain line data). Y
     * ranges: the data on each axis (only the visible slots when auto scaling); an axis without
     * data takes the other axis's range.
     */
    @Override
    public void calcMinMax() {
        if (mData == null) {
            return;
        }
        int count = mData.getXValCount();
        mXAxis.mValues = mData.getXVals();
        float pad = mXAxis.isLineChartMode() || mData instanceof LineData ? 0f : 0.5f;
        mXAxis.mAxisMinimum = -pad;
        mXAxis.mAxisMaximum = Math.max(0, count - 1) + pad;
        mXAxis.mAxisRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;

        int start = 0;
        int end = Math.max(0, count - 1);
        if (mAutoScaleMinMaxEnabled && hasContentSize()) {
            start = getLowestVisibleXIndex();
            end = getHighestVisibleXIndex();
        }
        mData.calcMinMax(start, end);
        float leftMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float leftMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rightMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float rightMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        if (leftMin > leftMax) {
            leftMin = rightMin;
            leftMax = rightMax;
        }
        if (rightMin > rightMax) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    /** Lets the axis renderers compute the label values and sizes. */
    protected void computeAxes() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis();
    }

    /** True once the chart has a content area to map values into. */
    protected boolean hasContentSize() {
        return mViewPortHandler.contentWidth() > 0f && mViewPortHandler.contentHeight() > 0f;
    }

    /**
     * Lays out the content area: minimum and extra offsets plus room for outside y labels and the
     * x labels, unless fixed offsets were set; then prepares the value to pixel matrices.
     */
    protected void calculateOffsets() {
        if (!mCustomViewPortEnabled) {
            float left = mMinOffset;
            float right = mExtraRightOffset + mMinOffset;
            float top = mMinOffset;
            float bottom = mExtraBottomOffset + mMinOffset;
            if (mAxisLeft.needsOffset()) {
                left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            }
            if (mAxisRight.needsOffset()) {
                right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float xLabelSpace = mXAxis.mLabelHeight + mXAxis.getLabelYOffset();
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    bottom += xLabelSpace;
                } else {
                    top += xLabelSpace;
                }
            }
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
        }
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Maps the value ranges of both axes to the content size. */
    protected void prepareValuePxMatrix() {
        float deltaX = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, deltaX, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, deltaX, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
    }

    /** Moves both axes' pixels onto the content rectangle. */
    protected void prepareOffsetMatrix() {
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    /**
     * Chooses every how many slots an x label is drawn so that labels of the longest x value do
     * not overlap at the current zoom.
     */
    public void prepareXAxis() {
        if (mData == null || !hasContentSize()) {
            return;
        }
        String longest = "";
        for (String s : mData.getXVals()) {
            if (s != null && s.length() > longest.length()) {
                longest = s;
            }
        }
        mXLabelMeasurePaint.setTextSize(mXAxis.getTextSize());
        float labelWidth = Utils.calcTextWidth(mXLabelMeasurePaint, longest + "MM");
        float range = Math.max(1f, mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        float pxPerSlot = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX() / range;
        mXAxis.mGranularity = Math.max(1, (int) Math.ceil(labelWidth / Math.max(1f, pxPerSlot)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        if (mAutoScaleMinMaxEnabled) {
            calcMinMax();
            computeAxes();
            calculateOffsets();
        }
        prepareXAxis();

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }
        canvas.restoreToCount(save);

        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        drawBorders(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Frames the content area when borders are on. */
    protected void drawBorders(Canvas canvas) {
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @Override
    public float[] getMarkerPosition(Entry e, Highlight highlight) {
        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetForHighlight(highlight);
        if (set != null) {
            axis = set.getAxisDependency();
        }
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(axis).pointValuesToPixel(pts);
        return pts;
    }

    /**
     * Highlight for a touch point: the nearest x slot, the y value under the finger, and the first
     * highlightable data set (preferring one with an entry at that slot); null when none can be
     * highlighted.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !hasContentSize() || mData.getXValCount() == 0) {
            return null;
        }
        float[] pts = new float[]{x, y};
        mLeftAxisTransformer.pixelsToValue(pts);
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(pts[0])));

        List<ChartData<?>> parts = new ArrayList<ChartData<?>>();
        if (mData instanceof CombinedData) {
            parts.addAll(((CombinedData) mData).getAllData());
        } else {
            parts.add(mData);
        }
        for (int pass = 0; pass < 2; pass++) {
            for (int d = 0; d < parts.size(); d++) {
                List<? extends IDataSet<? extends Entry>> sets = parts.get(d).getDataSets();
                for (int s = 0; s < sets.size(); s++) {
                    IDataSet<? extends Entry> set = sets.get(s);
                    if (!set.isHighlightEnabled() || (pass == 0 && set.getEntryForXIndex(xIndex) == null)) {
                        continue;
                    }
                    float[] val = new float[]{x, y};
                    getTransformer(set.getAxisDependency()).pixelsToValue(val);
                    return new Highlight(xIndex, val[1], d, s);
                }
            }
        }
        return null;
    }

    /** Scrolls so that the x index is at the left edge (as far as the data allows). */
    public void moveViewToX(float xIndex) {
        if (!hasContentSize()) {
            mPendingMoveX = xIndex;
            return;
        }
        mPendingMoveX = Float.NaN;
        float[] pts = new float[]{xIndex, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        Matrix save = new Matrix(mViewPortHandler.getTouchMatrix());
        save.postTranslate(-(pts[0] - mViewPortHandler.contentLeft()), 0f);
        mViewPortHandler.refresh(save, this, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.refresh(new Matrix(mViewPortHandler.getTouchMatrix()), this, true);
        if (!Float.isNaN(mPendingMoveX)) {
            moveViewToX(mPendingMoveX);
        }
    }

    /** First x index whose slot centre is inside the content area. */
    public int getLowestVisibleXIndex() {
        if (mData == null || !hasContentSize()) {
            return 0;
        }
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        int index = (int) Math.ceil(pts[0] - 0.001f);
        return Math.max(0, Math.min(Math.max(0, mData.getXValCount() - 1), index));
    }

    /** Last x index whose slot centre is inside the content area. */
    public int getHighestVisibleXIndex() {
        if (mData == null) {
            return 0;
        }
        int last = Math.max(0, mData.getXValCount() - 1);
        if (!hasContentSize()) {
            return last;
        }
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        mLeftAxisTransformer.pixelsToValue(pts);
        int index = (int) Math.floor(pts[0] + 0.001f);
        return Math.max(0, Math.min(last, index));
    }

    /** Horizontal zoom of the chart (not the view's own scale). */
    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || mData == null || !mTouchEnabled) {
            return false;
        }
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener != null) {
            mChartTouchListener.computeScroll();
        }
    }

    /** Returns the left y axis. */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Returns the right y axis. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Value to pixel mapping of the axis. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** Returns the left axis renderer. */
    public AxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    /** Returns the right axis renderer. */
    public AxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    /** Replaces the renderer of the right axis. */
    public void setRendererRightYAxis(AxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    /** Returns the x axis renderer. */
    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    /** Whether the x grid also draws a line at the last label. */
    public boolean isDrawLastGridLine() {
        return mDrawLastGridLine;
    }

    /** Frames the content area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Border width in dp. */
    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.dpToPx(width));
    }

    /** Sets the border color. */
    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** Space kept on every side of the content, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = Utils.dpToPx(minOffset);
    }

    /** Fixes the content offsets (pixels) instead of computing them. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /** Turns pinch and double-tap zoom on or off for both directions. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    /** Turns vertical zoom on or off. */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** Whether horizontal zoom is on. */
    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /** Whether vertical zoom is on. */
    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** Turns scrolling by drag on or off. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Whether dragging scrolls. */
    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Fits the y ranges to the visible slots on every draw. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** Turns zoom by double tap on or off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Whether a double tap zooms in. */
    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /** Pinch zooms both directions together (where enabled) instead of along the pinch. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** Whether a pinch zooms both directions together. */
    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    /** Lets a fling keep scrolling and slow down. */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /** Whether a fling keeps scrolling. */
    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    /** Share of the fling speed kept per 1/60 s (0..0.999): higher scrolls longer. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Returns the fling friction. */
    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }
}
