/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the gesture
 * listener, written for the project's chart code.
 */
package com.velvino.chart.listener;

import android.view.MotionEvent;

/**
 * Told about every gesture the chart's touch handling performs.
 */
public interface OnChartGestureListener {

    /** A touch began; the gesture of the previous touch is passed. */
    void onGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A touch ended with the given gesture. */
    void onGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onLongPress(MotionEvent me);

    void onDoubleTap(MotionEvent me);

    void onSingleTap(MotionEvent me);

    void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** The chart was zoomed by the given factors. */
    void onScale(MotionEvent me, float scaleX, float scaleY);

    /** The chart was dragged by the given distances. */
    void onTranslate(MotionEvent me, float dX, float dY);
}
