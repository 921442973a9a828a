/*
 * Stand-in for the chart library (MPAndroidChart 2.x fork, com.velvino.chart): its unit and text
 * measuring helpers, written for the project's chart code.
 */
package com.velvino.chart.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Converts between dp and pixels with the system display density and measures label text.
 */
public final class Utils {

    private Utils() {
    }

    /** Pixels per dp of the current display. */
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** Converts a size in dp to pixels. */
    public static float dpToPx(float dp) {
        return dp * density();
    }

    /** Converts a size in pixels to dp. */
    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    /** Height in pixels of the bounds of the given text drawn with the paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), r);
        return r.height();
    }

    /** Width in pixels of the given text drawn with the paint. */
    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }
}
