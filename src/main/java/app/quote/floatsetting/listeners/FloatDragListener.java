/*
 * Moves a floating window with the finger. On touch down it records the raw screen point and the
 * window's current layout position, and on each move it offsets that position by the finger's
 * travel and pushes the new layout through the view's WindowManager. The fields carry this state
 * between the events of one gesture, and dragging tells a move whether the start state is already
 * set. When a gesture's down event never reaches this listener, the first move takes its start
 * point from the view's touchLayout instead.
 */
package app.quote.floatsetting.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.BaseFloatView;

import www.com.library.app.Logger;

/**
 * 拖动浮动框
 */
public class FloatDragListener implements View.OnTouchListener {

    public final BaseFloatView floatView;
    public int downX;
    public int downY;
    public int startX;
    public int startY;
    /**
     * True from the moment a start point is recorded until the finger lifts.
     */
    public boolean dragging;

    public FloatDragListener(BaseFloatView floatView) {
        this.floatView = floatView;
        downX = 0;
        downY = 0;
        startX = 0;
        startY = 0;
        dragging = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.e("BaseFloatView", "mFloatRootView ->onTouchEvent" + event.getAction());
        int durationY;
        int durationX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Without layout params the start position falls back to 0,0.
                startX = BaseFloatView.getLayoutParams(floatView) == null ? 0 : BaseFloatView.getLayoutParams(floatView).x;
                startY = BaseFloatView.getLayoutParams(floatView) == null ? 0 : BaseFloatView.getLayoutParams(floatView).y;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Seeds the start only once per gesture, when no down event was seen here.
                if (null != floatView.touchLayout && null != BaseFloatView.getLayoutParams(floatView) && !dragging) {
                    dragging = true;
                    downX = floatView.touchLayout.downX;
                    downY = floatView.touchLayout.downY;
                    startX = BaseFloatView.getLayoutParams(floatView).x;
                    startY = BaseFloatView.getLayoutParams(floatView).y;
                }
                durationX = (int) event.getRawX() - downX;
                durationY = (int) event.getRawY() - downY;
                if (null == BaseFloatView.getWindowManager(floatView) || null == BaseFloatView.getLayoutParams(floatView)) {
                    break;
                }
                // x moves against the finger and y with it: from a start of 100,200, a finger
                // travel of +30,+40 gives 70,240.
                BaseFloatView.getLayoutParams(floatView).x = startX - durationX;
                BaseFloatView.getLayoutParams(floatView).y = startY + durationY;
                WindowManager manager = BaseFloatView.getWindowManager(floatView);
                manager.updateViewLayout(floatView.floatView, BaseFloatView.getLayoutParams(floatView));
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true for every action marks each event as handled, so the view's own touch
        // handling does not run.
        return true;
    }
}
