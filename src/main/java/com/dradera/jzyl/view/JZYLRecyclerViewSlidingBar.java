/*
 * Draws a horizontal scroll indicator for a RecyclerView: a rounded track that fills the view and
 * a rounded thumb on top of it. attachToRecyclerView registers a SlidingBarLayoutListener on the
 * list's view tree, passing it this bar and the list. The static accessors read and write the
 * bar's scroll figures, thumb rectangle and visibility from outside the view. onLayout sizes the
 * track, and onDraw paints only while visible is true. Nothing here calls invalidate, so code that
 * changes the thumb or the visibility must request a redraw itself.
 */
package com.dradera.jzyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.privacy.ui.SlidingBarLayoutListener;

public class JZYLRecyclerViewSlidingBar extends View {

    public float scrollRange;
    public float shownWidth;
    public float thumbWidth;
    public int viewWidth;
    public int viewHeight;
    /**
     * Null until setThumbRect is called; onDraw uses it whenever visible is true, so it must be
     * set before visible becomes true.
     */
    public RectF thumbRect;
    /**
     * Created in onLayout, so it is null before the first layout pass.
     */
    public RectF trackRect;
    public float cornerRadius = 0;
    public float scrollProgress;
    public float thumbOffset;
    /**
     * Starts false, so nothing is drawn until setVisible(bar, true) is called.
     */
    public boolean visible = false;
    public Paint trackPaint;
    public Paint thumbPaint;

    public JZYLRecyclerViewSlidingBar(Context context) {
        this(context, null);
    }

    public JZYLRecyclerViewSlidingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JZYLRecyclerViewSlidingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    /**
     * Both paints are built once in the constructor instead of on every draw; each fills its shape
     * with a fixed colour.
     */
    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setColor(Color.parseColor("#FFC1C1C1"));
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setDither(true);
        thumbPaint.setColor(Color.parseColor("#FF37AC12"));
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Each call adds a new listener to the list's ViewTreeObserver, which runs it on every
        // global layout of that list.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SlidingBarLayoutListener(this, recyclerView));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (visible) {
            // The track is drawn first and the thumb second, so the thumb covers the track where
            // they overlap; both use the same corner radius.
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
            canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        trackRect = new RectF(0, 0, viewWidth, viewHeight);
        // viewHeight / 2 is integer division before widening to float, e.g. a 5 px bar gets a 2 px
        // radius and a 6 px bar a 3 px radius, which rounds the ends fully.
        cornerRadius = viewHeight / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Returns the list's total scroll range. */
    public static float getScrollRange(JZYLRecyclerViewSlidingBar bar) {
        return bar.scrollRange;
    }

    /** Sets the list's total scroll range. */
    public static void setScrollRange(JZYLRecyclerViewSlidingBar bar, float value) {
        bar.scrollRange = value;
    }

    /** Returns the list's shown width. */
    public static float getShownWidth(JZYLRecyclerViewSlidingBar bar) {
        return bar.shownWidth;
    }

    /** Sets the list's shown width. */
    public static void setShownWidth(JZYLRecyclerViewSlidingBar bar, float value) {
        bar.shownWidth = value;
    }

    /** Returns whether the bar is drawn. */
    public static boolean isVisible(JZYLRecyclerViewSlidingBar bar) {
        return bar.visible;
    }

    /** Sets whether the bar is drawn. */
    public static void setVisible(JZYLRecyclerViewSlidingBar bar, boolean visible) {
        bar.visible = visible;
    }

    /** Returns the thumb width. */
    public static float getThumbWidth(JZYLRecyclerViewSlidingBar bar) {
        return bar.thumbWidth;
    }

    /** Sets the thumb width. */
    public static void setThumbWidth(JZYLRecyclerViewSlidingBar bar, float value) {
        bar.thumbWidth = value;
    }

    /** Returns the view width. */
    public static int getViewWidth(JZYLRecyclerViewSlidingBar bar) {
        return bar.viewWidth;
    }

    /** Returns the view height. */
    public static int getViewHeight(JZYLRecyclerViewSlidingBar bar) {
        return bar.viewHeight;
    }

    /** Returns the thumb rectangle. */
    public static RectF getThumbRect(JZYLRecyclerViewSlidingBar bar) {
        return bar.thumbRect;
    }

    /** Sets the thumb rectangle. */
    public static void setThumbRect(JZYLRecyclerViewSlidingBar bar, RectF rect) {
        bar.thumbRect = rect;
    }

    /** Returns the thumb move per pixel of list scroll. */
    public static float getScrollProgress(JZYLRecyclerViewSlidingBar bar) {
        return bar.scrollProgress;
    }

    /** Sets the thumb move per pixel of list scroll. */
    public static void setScrollProgress(JZYLRecyclerViewSlidingBar bar, float value) {
        bar.scrollProgress = value;
    }

    /** Returns the last thumb offset. */
    public static float getThumbOffset(JZYLRecyclerViewSlidingBar bar) {
        return bar.thumbOffset;
    }

    /** Sets the last thumb offset. */
    public static void setThumbOffset(JZYLRecyclerViewSlidingBar bar, float value) {
        bar.thumbOffset = value;
    }

}
