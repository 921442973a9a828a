/*
 * A NestedScrollView that can be switched off, and that decides on each move event whether to take
 * the gesture from its children. While ChartOptionsManager's chartFlag is set, it intercepts only
 * moves within 50 dp of the right screen edge. Otherwise it intercepts moves that are more
 * vertical than horizontal. lastX and lastY carry the previous event position between calls.
 */
package gw.com.sdk.ui.tab2_sub_chart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.chart.dialog.ChartOptionsManager;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

public class LockableNestedScrollView extends NestedScrollView {

    public int screenWidth;//屏幕宽度
    public boolean scrollingEnabled = true;
    public int edgeSize;
    /**
     * Updated on every intercept call, so the deltas measure the movement since the previous
     * event, not since the gesture began.
     */
    public int lastX = 0, lastY = 0;

    public LockableNestedScrollView(@NonNull Context context) {
        super(context);
        initMetrics(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics(context);
    }

    private void initMetrics(Context context) {
        screenWidth = DeviceUtil.instance().getScreenPixelsWidth(context);
        // 50 dp converted to pixels, for example 150 px on a screen with a density of 3.
        edgeSize = DeviceUtil.instance().dip2px(50.0F, context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean allow = false;
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        int deltaX;
        int deltaY;

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is still passed to the parent class so its scroll tracking starts,
                // but it is never intercepted here.
                super.onInterceptTouchEvent(ev);
                allow = false;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = currentX - lastX;
                deltaY = currentY - lastY;
                Logger.i("isChartTouch:::"+ ChartOptionsManager.getInstance().chartFlag);
                if(ChartOptionsManager.getInstance().chartFlag){
                    //K线图屏幕边缘滑动
                    allow = screenWidth - currentX < edgeSize;
                }else{
                    // Vertical movement wins: deltaX 3 and deltaY 10 intercept, while deltaX 10
                    // and deltaY 3 stay with the child.
                    allow = Math.abs(deltaX) < Math.abs(deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        Logger.i("InterceptScrollView:::"+allow);
        lastX = currentX;
        lastY = currentY;
        // Whatever was decided above, a disabled view never intercepts.
        return scrollingEnabled && allow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Don't do anything with touch events if
        // scrolling is disabled.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event, for both interception and the view's own scrolling.
     */
    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

}
