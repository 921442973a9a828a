/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the touch handling
 * of charts with axes, written for the project's chart code.
 */
package com.velvino.chart.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvino.chart.charts.BarLineChartBase;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.utils.ViewPortHandler;

/**
 * Turns touches into chart actions: drag scrolls, pinch zooms (horizontally, or both ways with
 * pinch zoom and vertical zoom on), a fling keeps scrolling and slows down, a long press
 * highlights the value under the finger (and dragging moves the highlight), a tap clears the
 * highlight, a double tap zooms in. Every step is reported to the chart's gesture listener.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /** The gesture a touch performed. */
    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_HIGHLIGHT = 3;

    protected final BarLineChartBase<?> mChart;
    protected final GestureDetector mGestureDetector;
    protected final Matrix mMatrix = new Matrix();
    protected final Matrix mSavedMatrix = new Matrix();
    protected final float mTouchSlop;
    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected int mTouchMode = MODE_NONE;
    protected float mStartX;
    protected float mStartY;
    protected float mSavedXDist;
    protected float mSavedDist;
    protected float mMidX;
    protected float mMidY;
    protected float mDecelerationVelocityX;
    protected long mDecelerationLastTime;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mTouchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        ViewPortHandler vph = mChart.getViewPortHandler();
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (l != null) {
                    l.onGestureStart(event, mLastGesture);
                }
                mDecelerationVelocityX = 0f;
                mMatrix.set(vph.getTouchMatrix());
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                mTouchMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mChart.isScaleXEnabled() || mChart.isScaleYEnabled())
                        && mTouchMode != MODE_HIGHLIGHT) {
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    float dy = event.getY(0) - event.getY(1);
                    mSavedDist = (float) Math.hypot(event.getX(0) - event.getX(1), dy);
                    mMidX = (event.getX(0) + event.getX(1)) / 2f;
                    mMidY = (event.getY(0) + event.getY(1)) / 2f;
                    mSavedMatrix.set(mMatrix);
                    mTouchMode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == MODE_HIGHLIGHT) {
                    mChart.getParent().requestDisallowInterceptTouchEvent(true);
                    highlightAt(event.getX(), event.getY());
                } else if (mTouchMode == MODE_DRAG) {
                    float dX = event.getX() - mStartX;
                    mMatrix.set(mSavedMatrix);
                    mMatrix.postTranslate(dX, 0f);
                    if (l != null) {
                        l.onTranslate(event, dX, 0f);
                    }
                } else if (mTouchMode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    zoom(event, l);
                } else if (mTouchMode == MODE_NONE && mChart.isDragEnabled()
                        && Math.abs(event.getX() - mStartX) > mTouchSlop
                        && Math.abs(event.getX() - mStartX) > Math.abs(event.getY() - mStartY)) {
                    mChart.getParent().requestDisallowInterceptTouchEvent(true);
                    mTouchMode = MODE_DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    mStartX = event.getX();
                    mSavedMatrix.set(mMatrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mTouchMode == MODE_ZOOM) {
                    mTouchMode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = MODE_NONE;
                mChart.getParent().requestDisallowInterceptTouchEvent(false);
                if (l != null) {
                    l.onGestureEnd(event, mLastGesture);
                }
                break;
            default:
                break;
        }
        if (mTouchMode == MODE_DRAG || mTouchMode == MODE_ZOOM) {
            vph.refresh(mMatrix, mChart, true);
        }
        return true;
    }

    /** Scales around the pinch centre from the saved matrix. */
    private void zoom(MotionEvent event, OnChartGestureListener l) {
        ViewPortHandler vph = mChart.getViewPortHandler();
        float xDist = Math.abs(event.getX(0) - event.getX(1));
        float dist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        boolean both = mChart.isPinchZoomEnabled() && mChart.isScaleYEnabled();
        float scaleX = mChart.isScaleXEnabled() && mSavedXDist > 10f
                ? (both ? dist / mSavedDist : xDist / mSavedXDist) : 1f;
        float scaleY = both && mSavedDist > 10f ? dist / mSavedDist : 1f;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, mMidX - vph.contentLeft(), mMidY - vph.contentBottom());
        mLastGesture = both ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
        if (l != null) {
            l.onScale(event, scaleX, scaleY);
        }
    }

    /** Highlights the value under the point and tells the selection listener. */
    private void highlightAt(float x, float y) {
        Highlight h = mChart.getHighlightByTouchPoint(x, y);
        if (h != null) {
            mChart.highlightTouch(h);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onLongPress(e);
        }
        if (mTouchMode == MODE_NONE) {
            mTouchMode = MODE_HIGHLIGHT;
            mChart.getParent().requestDisallowInterceptTouchEvent(true);
            highlightAt(e.getX(), e.getY());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onSingleTap(e);
        }
        mChart.highlightTouch(null);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onDoubleTap(e);
        }
        if (mChart.isDoubleTapToZoomEnabled() && mChart.isScaleXEnabled()) {
            ViewPortHandler vph = mChart.getViewPortHandler();
            Matrix m = new Matrix(vph.getTouchMatrix());
            m.postScale(1.4f, 1f, e.getX() - vph.contentLeft(), 0f);
            vph.refresh(m, mChart, true);
            if (l != null) {
                l.onScale(e, 1.4f, 1f);
            }
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onFling(e1, e2, velocityX, velocityY);
        }
        if (mTouchMode == MODE_DRAG && mChart.isDragDecelerationEnabled()) {
            mDecelerationVelocityX = velocityX;
            mDecelerationLastTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            mChart.postInvalidateOnAnimation();
        }
        return true;
    }

    /** Continues a fling: scrolls by the current speed and slows it down by the friction. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) {
            return;
        }
        long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        float dt = (now - mDecelerationLastTime) / 1000f;
        mDecelerationLastTime = now;
        mDecelerationVelocityX *= (float) Math.pow(mChart.getDragDecelerationFrictionCoef(), dt * 60f);
        ViewPortHandler vph = mChart.getViewPortHandler();
        Matrix m = new Matrix(vph.getTouchMatrix());
        m.postTranslate(mDecelerationVelocityX * dt, 0f);
        vph.refresh(m, mChart, true);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onTranslate(null, mDecelerationVelocityX * dt, 0f);
        }
        if (Math.abs(mDecelerationVelocityX) >= 1f) {
            mChart.postInvalidateOnAnimation();
        } else {
            mDecelerationVelocityX = 0f;
        }
    }
}
