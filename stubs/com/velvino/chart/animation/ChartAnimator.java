/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): the animation
 * phases read while drawing, written for the project's chart code.
 */
package com.velvino.chart.animation;

/**
 * Drawing phases of the chart. The project starts no animation, so both phases stay at 1
 * (everything revealed); the renderers and markers still scale by them.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    /** Part of the x range revealed (0..1). */
    public float getPhaseX() {
        return mPhaseX;
    }

    /** Part of the y values revealed (0..1). */
    public float getPhaseY() {
        return mPhaseY;
    }
}
