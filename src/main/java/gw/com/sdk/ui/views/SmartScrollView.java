/*
 * Drives a custom pull-down header from raw touches layered over `SmartRefreshLayout`, while still
 * passing every event to the parent. The down event records the start point. On each mostly
 * vertical move, while scrolling is enabled, the header is resized and relabelled. On release, a
 * short pull animates the header away, while a long one shows the loading text, calls `onRefresh`,
 * and posts `SmartScrollDoneRunnable` after `recoverDuration`. `setView` must run before any
 * touch, and the listener must be set before a long pull, since those paths use the header views,
 * threshold and `scrollListener`.
 */
package gw.com.sdk.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.pick.SmartScrollDoneRunnable;
import app.pick.SmartScrollHideListener;
import app.pick.ViewHeightAnimatorListener;

import android.annotation.SuppressLint;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

/**
 * description: 该组件实现了下拉刷新的功能
 */
public class SmartScrollView extends SmartRefreshLayout {
    public static String LOG_TAG = "SmartScrollView";
    public Context context;
    // 如果当前刷新模式就可刷新
    public boolean scrollEnabled;
    // 刷新阈值
    public int scrollThreshold = 0;
    /**
     * Delay in milliseconds before `SmartScrollDoneRunnable` runs after a refresh starts.
     */
    public int recoverDuration = 2000;
    /**
     * Position at `ACTION_DOWN`; move and up offsets are measured from it.
     */
    public int lastX = 0;
    public int lastY = 0;

    /**
     * 滑动监听器
     */
    public OnScrollListener scrollListener;
    public View headerView;
    public TextView hintView;
    public ProgressBar progressBar;

    public SmartScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static void hideHeader(SmartScrollView view, boolean delay) {
        view.animateHeaderHide(delay);
    }

    public static int dpToPx(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses `density` directly here; 25 dp at density 3 gives 75.5, which becomes 75.
        return (int) (dpValue * dm.density + 0.5f);
    }

    public static boolean isViewAtTop(View view) {
        Rect bounds = new Rect();
        view.getLocalVisibleRect(bounds);
        // True when the visible part starts at the view's own top, meaning no part is clipped
        // above.
        return (bounds.top==0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = (int) event.getX();
                lastY = (int) event.getY();
            } break;
            case MotionEvent.ACTION_MOVE: {
                int offsetX = (int) event.getX() - lastX;
                int offsetY = (int) event.getY() - lastY;
                Logger.i(LOG_TAG, scrollEnabled + "-offsetX=" + offsetX + "--offsetY=" + offsetY);
                // Only moves with a larger vertical than horizontal offset count; dx 10 and dy 40
                // qualifies.
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    // 说明是上下滑动
                    if (scrollEnabled) onScrollToStart(offsetY);
                }
            } break;
            case MotionEvent.ACTION_UP: {
                int offsetY = (int) event.getY() - lastY;
                // A release counts only while scrolling is enabled and the layout itself is not
                // scrolled.
                if (scrollEnabled && getScrollY() == 0) {
                    onScrollAction_Up(offsetY);
                }
            } break;
            default: break;
        }
        // Events always continue to the parent, so its own refresh handling still sees them.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.i(LOG_TAG, "scrollY:" + getScrollY());
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * set on scroll changed listener
     * */
    public void setOnScrollChangeListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    /**
     * 更改滑动的状态
     * status : 滑动状态
     * */
    public void setScrollStatus(boolean status) {
        this.scrollEnabled = status;
    }

    /**
     * on refresh listener
     * */
    public interface OnScrollListener {
        void onRefresh();
    }

    /**
     * set watched view
     * */
    public void setView(View headerView, TextView hintView, ProgressBar progressBar) {
        this.headerView = headerView;
        this.hintView = hintView;
        this.progressBar = progressBar;
        // Threshold is the navigation bar height plus 25 dp, doubled; a 48 px bar at density 3
        // gives (48 + 75) * 2 = 246.
        int height = DeviceUtil.instance().getNavigationBarHeight(headerView) + dpToPx(context, 25);
        this.scrollThreshold = 2 * height;
    }

    /**
     * 更改Header的状态值
     * offsetY : 当前的偏移值
     * */
    @SuppressLint("ResourceType")
    private void updateHeader(int offsetY, int positionY) {
        // With a threshold of 246, an offset of 300 gives a height of 150 and the normal hint,
        // while 600 exceeds 492, giving the ready hint and a height capped at 246.
        int rollowHeight = scrollThreshold;
        headerView.setVisibility(View.VISIBLE);
        //设置滚动动画。
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_rotate_white));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_rotate_white));
        if (offsetY > scrollThreshold * 2) { //下拉到符合刷新的位置
            hintView.setText(getResources().getString(R.string.listview_header_hint_ready));
        } else {
            rollowHeight = offsetY / 2;
            hintView.setText(getResources().getString(R.string.listview_header_hint_normal));
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.round(rollowHeight);
        headerView.setLayoutParams(lp);
    }

    /**
     * when scroll to the top
     * */
    private void onScrollToStart(int offsetY) {
        Logger.i(LOG_TAG, "Scroll--onScrollToStart=" + offsetY);
        // A zero or upward offset hides the header.
        if (offsetY > 0) updateHeader(offsetY, 0);
        else headerView.setVisibility(View.GONE);
    }

    /**
     * when the finger is lifted
     * */
    private void onScrollAction_Up(int offsetY) {
        Logger.i(LOG_TAG, "Scroll--onScrollAction_Up=" + offsetY);
        // The cutoff matches the ready test in `updateHeader`, except at exactly twice the
        // threshold: there the hint still reads normal, but releasing starts a refresh.
        if (offsetY < 2 * scrollThreshold) {
            animateHeaderHide(false);
        } else {
            hintView.setText(getResources().getString(R.string.listview_header_hint_loading_1));
            // `scrollListener` must be set before a long pull reaches this line.
            scrollListener.onRefresh();
            // A no-argument `Handler` binds to the current thread's looper, which is the UI thread
            // during touch dispatch.
            Handler handler = new Handler();
            handler.postDelayed(new SmartScrollDoneRunnable(this), recoverDuration);
        }
    }

    /**
     * animation hide header
     * */
    private void animateHeaderHide(boolean delay) {
        // Shrinks from the header's current height to 0, optionally after a 500 ms start delay;
        // `SmartScrollHideListener` receives the animator events.
        int origin = headerView.getHeight();
        int target = 0;
        ValueAnimator va1 = createHeightAnimator(headerView, origin, target);
        va1.addListener(new SmartScrollHideListener(this));
        if (delay) va1.setStartDelay(500);
        va1.start();
    }

    /**
     * No duration is set, so the `ValueAnimator` default applies; each frame is passed to
     * `ViewHeightAnimatorListener` for the given view.
     */
    public static ValueAnimator createHeightAnimator(View view,int origin,int target) {
        ValueAnimator va = ValueAnimator.ofInt(origin, target);
        va.addUpdateListener(new ViewHeightAnimatorListener(view));
        return va;
    }
}
