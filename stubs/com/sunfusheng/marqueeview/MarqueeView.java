/*
 * Stand-in for MarqueeView (com.sunfusheng.marqueeview.MarqueeView): a flipper that shows a list
 * of texts one after another, each sliding in from below. Only the members the project calls are
 * here.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its texts in turn, one line at a time.
 */
public class MarqueeView extends ViewFlipper {

    /** Milliseconds each text stays before the next slides in. */
    public static final int INTERVAL_MILLIS = 3000;
    /** Milliseconds a slide takes. */
    public static final int ANIMATION_MILLIS = 500;

    /**
     * Creates an empty marquee.
     */
    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Creates the marquee from a layout file.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MILLIS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Builds a vertical slide between two heights, in fractions of the view's own height.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_MILLIS);
        return animation;
    }

    /**
     * Replaces the texts shown and starts turning through them when there is more than one.
     */
    public void startWithList(List<? extends CharSequence> notices) {
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        for (CharSequence notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
