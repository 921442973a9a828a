/*
 * Lets child views receive taps but takes over a gesture once it moves more than touchSlop pixels
 * along either axis from the down point, so the drag goes to this layout's own touch handling
 * instead of the children.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class OnTouchLinearLayout extends LinearLayout {
    public int touchSlop;
    public int downX;
    public int downY;


    public OnTouchLinearLayout(Context context) {
        super(context);
        initTouchSlop();
    }
    private void initTouchSlop(){
        // This is a fixed 10 raw pixels; it is not scaled by screen density.
        touchSlop = 10;
    }

    public OnTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public OnTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    // Takes over the gesture once it moves farther than touchSlop from the down point
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // Raw screen coordinates are used, so the deltas are not changed by the window itself
        // moving under the finger.
        int x = (int)ev.getRawX();
        int y = (int)ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - downX;
                int deltaY = y - downY;
                // For example, a down at (100,200) and a move to (105,212) give deltaY 12, which
                // is more than 10, so the gesture is intercepted.
                if(Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop){
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP and other actions never intercept.
                break;
        }
        return intercept;
    }
}
