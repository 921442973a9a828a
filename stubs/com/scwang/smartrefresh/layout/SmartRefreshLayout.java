/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
 * layout that holds one content view, lets the user pull it down to refresh or push it up to load
 * more (showing the footer), and reports both to its listeners. Only the members the project calls
 * are here.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh and push-to-load-more container around a single content view.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** Share of the finger movement that moves the content. */
    private static final float DRAG_RATE = 0.5f;
    /** Pull distance, in dp, that starts a refresh. */
    private static final int REFRESH_DISTANCE_DP = 60;
    private static final int ANIMATION_MILLIS = 250;

    private View contentView;
    private View footerView;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    /** Set when the last page has been loaded; a push then no longer loads more. */
    private boolean noMoreData;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;
    /** Current offset of the content: positive when pulled down, negative when pushed up. */
    private float spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int refreshDistance;
    private ValueAnimator animator;

    /**
     * Creates an empty layout.
     */
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Creates the layout from a layout file.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the layout from a layout file with a default style.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                REFRESH_DISTANCE_DP, context.getResources().getDisplayMetrics());
    }

    /**
     * Takes the first child from the layout file as the content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && contentView == null; i++) {
            if (getChildAt(i) != footerView) {
                contentView = getChildAt(i);
            }
        }
    }

    /**
     * Sizes the content to the layout and the footer to its own height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Places the content inside the padding and the footer just below the bottom edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footerView) {
                int bottom = getMeasuredHeight();
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    /**
     * Takes over vertical drags that the content cannot scroll any further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = shouldStartDrag(ev.getY() - downY);
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Moves the content with the finger and starts a refresh or load-more on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && shouldStartDrag(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float target = dy * DRAG_RATE;
                    if ((target > 0 && !enableRefresh) || (target < 0 && !enableLoadMore)) {
                        target = 0;
                    }
                    moveSpinner(target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Tells whether a drag of dy pixels should move the layout rather than the content.
     */
    private boolean shouldStartDrag(float dy) {
        if (state != STATE_NONE || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0) {
            return enableRefresh && !canScroll(contentView, -1);
        }
        return enableLoadMore && !canScroll(contentView, 1);
    }

    /**
     * Tells whether the view or one of its shown children can still scroll in the direction.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts a refresh or load-more when dragged far enough, otherwise moves back.
     */
    private void release() {
        int footerHeight = footerView != null && footerView.getMeasuredHeight() > 0
                ? footerView.getMeasuredHeight() : refreshDistance;
        if (spinner >= refreshDistance && enableRefresh) {
            state = STATE_REFRESHING;
            noMoreData = false;
            animateSpinner(refreshDistance);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (spinner <= -footerHeight && enableLoadMore && !noMoreData) {
            state = STATE_LOADING;
            animateSpinner(-footerHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            animateSpinner(0);
        }
    }

    /**
     * Sets the content offset at once.
     */
    private void moveSpinner(float value) {
        spinner = value;
        applySpinner();
    }

    /**
     * Shifts the content and the footer by the current offset.
     */
    private void applySpinner() {
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, spinner));
        }
    }

    /**
     * Moves the content offset smoothly to the target.
     */
    private void animateSpinner(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(spinner, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Ends the running state after a delay and moves the content back.
     */
    private void finishState(final int finishedState, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == finishedState) {
                    state = STATE_NONE;
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delayed));
    }

    /**
     * Ends the running refresh after the given milliseconds.
     */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishState(STATE_REFRESHING, delayed);
        return this;
    }

    /**
     * Ends the running refresh now.
     */
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /**
     * Ends the running load-more after the given milliseconds.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishState(STATE_LOADING, delayed);
        return this;
    }

    /**
     * Ends the running load-more now.
     */
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /**
     * Ends the running load-more now and marks that there is nothing more to load until the next
     * refresh.
     */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(0);
    }

    /**
     * Allows or forbids pull-to-refresh.
     */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    /**
     * Allows or forbids push-to-load-more.
     */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * Replaces the footer shown below the content while loading more.
     */
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer.getView();
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Sets the listener told when a load-more starts.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * Sets one listener for both refresh and load-more.
     */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    /**
     * Stops the offset animation when the layout leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
