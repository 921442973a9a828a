/*
 * Stand-in for the swipe-back layout of the KF5 customer-service SDK
 * (com.kf5.sdk.system.swipeback.SwipeBackLayout): wraps a screen's content so that a drag from a
 * tracked edge slides the screen away and closes it. Only the members the project calls are here.
 */
package com.kf5.sdk.system.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Layout that closes its screen when the content is dragged off from an edge.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Left edge. */
    public static final int EDGE_LEFT = 1;
    /** Right edge. */
    public static final int EDGE_RIGHT = 2;
    /** No drag. */
    public static final int STATE_IDLE = 0;
    /** The finger drags the content. */
    public static final int STATE_DRAGGING = 1;
    /** The content slides to its end place. */
    public static final int STATE_SETTLING = 2;
    /** Share of the width past which a release closes the screen. */
    public static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SETTLE_MILLIS = 250;

    /**
     * Told about swipe-back drags.
     */
    public interface SwipeListener {
        /** Called when the drag state changes, with the share of the width dragged. */
        void onScrollStateChange(int state, float scrollPercent);

        /** Called when a touch starts at a tracked edge. */
        void onEdgeTouch(int edgeFlag);

        /** Called once when a drag first passes the closing threshold. */
        void onScrollOverThreshold();
    }

    private final int touchSlop;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private int trackingEdge;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;
    private float scrollPercent;
    private boolean overThreshold;
    private Drawable shadow;
    private int shadowEdge;
    private SwipeListener listener;

    /**
     * Creates the layout.
     */
    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the screen's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Allows or forbids swiping back.
     */
    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /**
     * Sets how far from an edge, in pixels, a drag may start.
     */
    public void setEdgeSize(int size) {
        this.edgeSize = size;
    }

    /**
     * Sets the edges (EDGE_LEFT, EDGE_RIGHT) a drag may start from.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /**
     * Sets the shadow drawn beside the content's edge while it is dragged from that edge.
     */
    public void setShadow(int resId, int edgeFlag) {
        this.shadow = ContextCompat.getDrawable(getContext(), resId);
        this.shadowEdge = edgeFlag;
        invalidate();
    }

    /**
     * Sets the listener told about drags.
     */
    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the content off through the tracked edge and closes the screen.
     */
    public void scrollToFinishActivity() {
        if (trackingEdge == 0) {
            trackingEdge = (edgeFlags & EDGE_LEFT) != 0 ? EDGE_LEFT : EDGE_RIGHT;
        }
        settle(true);
    }

    /**
     * Starts a drag when a touch from a tracked edge moves sideways far enough.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || contentView == null || state == STATE_SETTLING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                trackingEdge = edgeAt(downX);
                if (trackingEdge != 0 && listener != null) {
                    listener.onEdgeTouch(trackingEdge);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                boolean inward = (trackingEdge == EDGE_LEFT && dx > touchSlop)
                        || (trackingEdge == EDGE_RIGHT && dx < -touchSlop);
                if (inward && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    setState(STATE_DRAGGING);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Moves the content with the finger and closes or restores on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_DRAGGING) {
            return super.onTouchEvent(ev);
        }
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float offset = trackingEdge == EDGE_LEFT ? Math.max(0, Math.min(width, dx)) : Math.min(0, Math.max(-width, dx));
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(scrollPercent > SCROLL_THRESHOLD);
                return true;
            default:
                return true;
        }
    }

    /**
     * Returns the tracked edge under x, or 0.
     */
    private int edgeAt(float x) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x <= edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x >= getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        return 0;
    }

    /**
     * Shifts the content sideways and reports passing the threshold.
     */
    private void moveContent(float offset) {
        contentView.setTranslationX(offset);
        scrollPercent = getWidth() == 0 ? 0 : Math.abs(offset) / getWidth();
        if (scrollPercent > SCROLL_THRESHOLD && !overThreshold) {
            overThreshold = true;
            if (listener != null) {
                listener.onScrollOverThreshold();
            }
        }
        invalidate();
    }

    /**
     * Slides the content off and closes the screen, or back into place.
     */
    private void settle(final boolean close) {
        if (contentView == null) {
            if (close && activity != null) {
                activity.finish();
            }
            return;
        }
        setState(STATE_SETTLING);
        float target = close ? (trackingEdge == EDGE_LEFT ? getWidth() : -getWidth()) : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(contentView.getTranslationX(), target);
        animator.setDuration(SETTLE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContent((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overThreshold = false;
                setState(STATE_IDLE);
                if (close && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }

    /**
     * Changes the drag state and tells the listener.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onScrollStateChange(newState, scrollPercent);
            }
        }
    }

    /**
     * Draws the shadow beside the moving edge of the content.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && shadow != null && shadowEdge == trackingEdge && child.getTranslationX() != 0) {
            int shadowWidth = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : edgeSize / 4;
            int left = (int) (child.getLeft() + child.getTranslationX());
            int right = (int) (child.getRight() + child.getTranslationX());
            if (trackingEdge == EDGE_LEFT) {
                shadow.setBounds(left - shadowWidth, child.getTop(), left, child.getBottom());
            } else {
                shadow.setBounds(right, child.getTop(), right + shadowWidth, child.getBottom());
            }
            shadow.draw(canvas);
        }
        return result;
    }
}
