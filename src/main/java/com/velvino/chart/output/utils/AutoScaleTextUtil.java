/*
 * Fits a text into a given width by changing a TextPaint. It first shrinks or grows the text size
 * with a halving step, then clamps the size to a minimum, then narrows the horizontal scale.
 * Callers set the maximum size and the base scale before calling autoScale. The paint passed in is
 * left at the chosen size and scale, and the result is written into one shared AutoScaledSize that
 * each call overwrites.
 */
package com.velvino.chart.output.utils;

import android.text.TextPaint;

public class AutoScaleTextUtil {
    public float mMaxTextSize;
    public float mMinTextSize = 12.0f;
    public float mTextScaleX;
    public AutoScaledSize mScaledSize = new AutoScaledSize();

    // it is difficult to obtain precise result due to float calculation, so acceptable difference is needed
    public static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2f;
    public static final float MIN_ACCEPTABLE_TEXT_SIZE = 12.0f;

    public AutoScaleTextUtil() {
    }

    public void setMaxTextSize(float maxTextSize) {
        this.mMaxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.mMinTextSize = minTextSize;
    }

    public void setTextScaleX(float textScaleX) {
        this.mTextScaleX = textScaleX;
    }

    /**
     * Returns null for null text or paint, or when the max size or the width is not positive.
     */
    public AutoScaledSize autoScale(CharSequence text, final TextPaint paint, float availableWidth) {
        if (text == null || paint == null) {
            return null;
        }

        if (mMaxTextSize <= 0) {
            return null;
        }

        if (availableWidth <= 0) {
            return null;
        }

        int textLength = text.length();
        float textSize = mMaxTextSize;
        float textScaleX = mTextScaleX;

        paint.setTextSize(textSize);
        paint.setTextScaleX(textScaleX);

        float measuredWidth = paint.measureText(text, 0, textLength);

        // If the text fits at the max size, that size and the base scale are returned unchanged.
        if (measuredWidth > availableWidth) {
            // Example, assuming width grows in proportion to size: at size 40 the text is 200 px
            // and 120 px are free. Step 20 gives size 20 (100 px); then +10 gives 30 (150 px), -5
            // gives 25 (125 px), -2.5 gives 22.5 (112.5 px) and +1.25 gives 23.75 (118.75 px).
            // That last width is within 2 px and not too wide, so the search stops.
            float step = textSize / 2;
            float diffWidth = Math.abs(availableWidth - measuredWidth);
            // Keeps going while the width is more than 2 px off or still too wide, but grows the
            // size only while the step is at least 1.
            while ((diffWidth > MIN_ACCEPTABLE_TEXT_WIDTH_DIFF || measuredWidth > availableWidth)
                    && ((measuredWidth < availableWidth && step >= 1.0f)
                        || measuredWidth > availableWidth)) {
                if (measuredWidth > availableWidth) {
                    textSize -= step;
                } else if (measuredWidth < availableWidth) {
                    textSize += step;
                } else {
                    break;
                }

                // The step stops halving once it is below 1, so from then on the size keeps
                // shrinking by that fixed step until the text fits.
                if (step >= 1.0f) {
                    step = step / 2;
                }
                paint.setTextSize(textSize);

                measuredWidth = paint.measureText(text, 0, textLength);
                diffWidth = Math.abs(availableWidth - measuredWidth);
            }

            // Clamping to the minimum can make the text too wide again; the scale loop below then
            // narrows it.
            if (textSize < mMinTextSize) {
                textSize = mMinTextSize;
                paint.setTextSize(textSize);
                measuredWidth = paint.measureText(text, 0, textLength);
            }

            // Narrows horizontally by 0.05 per step while still too wide. It stops before the scale
            // would drop below 0.5, so the returned scale is the last one measured.
            while (measuredWidth > availableWidth) {
                float nextScaleX = textScaleX - 0.05f;
                if (nextScaleX < 0.50f) {
                    break;
                }
                textScaleX = nextScaleX;
                paint.setTextScaleX(textScaleX);

                measuredWidth = paint.measureText(text, 0, textLength);
            }

            // The result holds the last measured width, which may still exceed the available width
            // if the scale limit was reached.
            mScaledSize.mTextSize = textSize;
            mScaledSize.mTextScaleX = textScaleX;
            mScaledSize.mMeasuredWidth = measuredWidth;
        } else {
            mScaledSize.mTextSize = mMaxTextSize;
            mScaledSize.mTextScaleX = mTextScaleX;
            mScaledSize.mMeasuredWidth = measuredWidth;
        }

        return mScaledSize;
    }

    public static class AutoScaledSize {
        public float mTextSize;
        public float mTextScaleX;
        public float mMeasuredWidth;
    }

}
