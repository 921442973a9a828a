/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the fork's chart
 * state listener of the K-line charts, written for the project's chart code.
 */
package com.velvino.chart.listener;

import android.view.MotionEvent;

import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.output.utils.GTTKDataModel;

/**
 * Told by the K-line chart about taps, highlights, the visible range and the cursor bar.
 */
public interface OnChartStateListener extends OnLoadMoreListener {

    /** The chart was tapped with nothing to clear. */
    void onChartTap();

    /** The highlight cursor went away. */
    void onHighlightEnd();

    /** The highlight cursor appeared (isKLine: on a K-line chart). */
    void onHighlightStart(boolean isKLine);

    /** The cursor (or, with no cursor, the end) moved to the x index. */
    void onOffsetChanged(int offset);

    /** True while the last bar is scrolled out of view. */
    void onLastBarHidden(boolean hidden);

    /** The visible range changed: time of its last bar and its number of bars. */
    void onVisibleRangeChanged(int time, int count);

    /** Labels of the first and last visible x index. */
    void onVisibleLabels(String start, String end);

    /** Data of the bar under the cursor and the previous close. */
    void onCursorData(double prePrice, GTTKDataModel kData);

    /** Highlights to pass on to a linked chart. */
    void onHighlightSync(Highlight[] highlights);

    /** Every touch event, before the chart handles it. */
    void onChartTouch(MotionEvent event);
}
