/*
 * Makes a WebView take part in AndroidX nested scrolling, so a nested-scrolling parent gets a
 * vertical drag before and after the web page does. onTouchEvent starts a vertical nested scroll
 * on ACTION_DOWN and offers each move to the parent first. It then works out how much of the rest
 * the page can take, passes the leftover back, and stops on up, cancel or pointer changes. All
 * NestedScrollingChild calls are forwarded to one NestedScrollingChildHelper, and the touch fields
 * carry state from one event to the next within a gesture.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/*
支持嵌套滑动的 WebView，竖向拖动先交给嵌套滑动的父控件处理
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Created in init before setNestedScrollingEnabled, which reads it; every nested-scrolling
     * call below goes through it.
     */
    public NestedScrollingChildHelper childHelper;
    /**
     * Reused output arrays for the dispatch calls. As passed in onTouchEvent, scrollOffset
     * receives the parent's consumed distance and scrollConsumed receives the view's shift in the
     * window.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    /**
     * Y of the previous touch event in view coordinates, corrected for how far the parent moved
     * the view.
     */
    public int lastMotionY;
    /**
     * Total distance the parent has shifted the view during the current gesture; it is added to
     * event copies so the WebView sees steady coordinates. Reset on each ACTION_DOWN.
     */
    public int nestedOffsetY;

    public static final String TAG = "NestedScrollWebView";

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // Copy that is shifted and handed to the WebView on moves; it is recycled at the end so
        // the pooled event is returned.
        MotionEvent event1 = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        event1.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: last 500 and now 480 give 20; if the
                // parent takes 15, the page is left with 5.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    // The copy is shifted by the window offset so the WebView's own scrolling does
                    // not count the move the parent caused.
                    event1.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                lastMotionY = y - scrollConsumed[1];
                int oldY = getScrollY();
                // Clamped at 0 because the page cannot scroll above its top. At scrollY 0, a
                // deltaY of -10 yields dyConsumed 0 and dyUnconsumed -10, which goes to the
                // parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    // Moving the view also moves the next touch's coordinates, so lastMotionY is
                    // corrected by the same shift.
                    lastMotionY -= scrollConsumed[1];
                    event1.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                returnValue = super.onTouchEvent(event1);
                break;
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                // The WebView gets the down event whether or not a parent accepts.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Pointer down and up also end the nested scroll, as well as release and cancel.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }
        event1.recycle();
        return returnValue;
    }

    // NestedScrollingChild

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Each NestedScrollingChild method from here on forwards to childHelper, which keeps the
        // parent found by startNestedScroll.
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
