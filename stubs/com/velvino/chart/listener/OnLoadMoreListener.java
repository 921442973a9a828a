/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the fork's
 * scroll-to-start listener, written for the project's chart code.
 */
package com.velvino.chart.listener;

/**
 * Told when the chart was scrolled back to its first x index, so older data can be loaded.
 */
public interface OnLoadMoreListener {

    /** The view reached the x index (0: the start). */
    void onLoadMore(int index);
}
