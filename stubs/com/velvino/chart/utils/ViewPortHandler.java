/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the view port of a
 * chart, written for the project's chart code.
 */
package com.velvino.chart.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the chart's size, the content rectangle left after the offsets, and the touch matrix
 * (horizontal zoom and scroll, kept inside the limits).
 */
public class ViewPortHandler {

    /** Area inside the offsets where the data is drawn. */
    protected final RectF mContentRect = new RectF();
    /** Scale and translation applied by touch, in content coordinates. */
    protected final Matrix mMatrixTouch = new Matrix();
    protected float mChartWidth;
    protected float mChartHeight;
    protected float mOffsetLeft;
    protected float mOffsetTop;
    protected float mOffsetRight;
    protected float mOffsetBottom;
    protected float mMinScaleX = 1f;
    protected float mMaxScaleX = Float.MAX_VALUE;
    protected float mScaleX = 1f;
    /** Extra space under the x labels, in dp, as set by the chart's setExtraBottomOffset. */
    protected float mBottomOffsetDp;

    /** Sets the chart size and recomputes the content rectangle from the kept offsets. */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
    }

    /** Keeps the offsets (pixels) and lays the content rectangle inside them. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mOffsetLeft = offsetLeft;
        mOffsetTop = offsetTop;
        mOffsetRight = offsetRight;
        mOffsetBottom = offsetBottom;
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    /** Left offset in pixels. */
    public float offsetLeft() {
        return mOffsetLeft;
    }

    /** Right offset in pixels. */
    public float offsetRight() {
        return mOffsetRight;
    }

    /** Top offset in pixels. */
    public float offsetTop() {
        return mOffsetTop;
    }

    /** Bottom offset in pixels. */
    public float offsetBottom() {
        return mOffsetBottom;
    }

    /** Extra space below the x labels in dp (the chart's extra bottom offset). */
    public float bottomOffset() {
        return mBottomOffsetDp;
    }

    /** Stores the extra bottom offset in dp, read back by bottomOffset. */
    public void setBottomOffset(float dp) {
        mBottomOffsetDp = dp;
    }

    /** Top edge of the content area in pixels. */
    public float contentTop() {
        return mContentRect.top;
    }

    /** Left edge of the content area in pixels. */
    public float contentLeft() {
        return mContentRect.left;
    }

    /** Right edge of the content area in pixels. */
    public float contentRight() {
        return mContentRect.right;
    }

    /** Bottom edge of the content area in pixels. */
    public float contentBottom() {
        return mContentRect.bottom;
    }

    /** Width of the content area in pixels. */
    public float contentWidth() {
        return mContentRect.width();
    }

    /** Height of the content area in pixels. */
    public float contentHeight() {
        return mContentRect.height();
    }

    /** Top edge of the grid, which is the top of the content area. */
    public float gridTop() {
        return mContentRect.top;
    }

    /** Left edge of the grid, which is the left of the content area. */
    public float gridLeft() {
        return mContentRect.left;
    }

    /** Returns the content rectangle. */
    public RectF getContentRect() {
        return mContentRect;
    }

    /** Returns the chart width. */
    public float getChartWidth() {
        return mChartWidth;
    }

    /** Returns the chart height. */
    public float getChartHeight() {
        return mChartHeight;
    }

    /** True when the pixel lies inside the content area (1 px tolerance). */
    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }

    /** True when the x pixel lies between the left and right content edges. */
    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    /** True when the x pixel is not left of the content area. */
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    /** True when the x pixel is not right of the content area. */
    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1f;
    }

    /** Smallest horizontal zoom; values under 1 are raised to 1. */
    public void setMinScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        limitTransAndScale(mMatrixTouch);
    }

    /** Largest horizontal zoom (0 means unlimited). */
    public void setMaxScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
        limitTransAndScale(mMatrixTouch);
    }

    /** Current horizontal zoom. */
    public float getScaleX() {
        return mScaleX;
    }

    /** The live touch matrix; callers that change it apply it with refresh. */
    public Matrix getTouchMatrix() {
        return mMatrixTouch;
    }

    /** Takes over the given matrix, keeps it inside the limits and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    /**
     * Clamps the zoom to the min/max scale (the maximum wins when it is below the minimum) and the
     * scroll so the data never leaves the content area; vertical zoom stays at 1 or more.
     */
    public void limitTransAndScale(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        float scaleX = Math.min(Math.max(mMinScaleX, v[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.max(1f, v[Matrix.MSCALE_Y]);
        float width = mContentRect.width();
        float height = mContentRect.height();
        float maxTransX = -width * (scaleX - 1f);
        float transX = Math.min(Math.max(v[Matrix.MTRANS_X], maxTransX), 0f);
        float maxTransY = height * (scaleY - 1f);
        float transY = Math.max(Math.min(v[Matrix.MTRANS_Y], maxTransY), 0f);
        v[Matrix.MSCALE_X] = scaleX;
        v[Matrix.MTRANS_X] = transX;
        v[Matrix.MSCALE_Y] = scaleY;
        v[Matrix.MTRANS_Y] = transY;
        v[Matrix.MSKEW_X] = 0f;
        v[Matrix.MSKEW_Y] = 0f;
        matrix.setValues(v);
        mScaleX = scaleX;
    }
}
