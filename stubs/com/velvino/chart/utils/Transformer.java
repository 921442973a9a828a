/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the value to pixel
 * mapping of one axis, written for the project's chart code.
 */
package com.velvino.chart.utils;

import android.graphics.Matrix;

/**
 * Maps (x index, y value) pairs to pixels: the value range onto the content size, then the touch
 * matrix (zoom/scroll), then the content offset; and back.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Scales the value range (x from xChartMin over deltaX, y from yChartMin over deltaY) to the content size. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float dx = deltaX == 0f ? 1f : deltaX;
        float dy = deltaY == 0f ? 1f : deltaY;
        float scaleX = mViewPortHandler.contentWidth() / dx;
        float scaleY = mViewPortHandler.contentHeight() / dy;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    /** Moves content coordinates to the content rectangle (origin at its bottom left). */
    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** Transforms x,y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getTouchMatrix().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** Transforms x,y pixel pairs back to values in place. */
    public void pixelsToValue(float[] pixels) {
        Matrix tmp = new Matrix();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        mViewPortHandler.getTouchMatrix().invert(tmp);
        tmp.mapPoints(pixels);
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }
}
