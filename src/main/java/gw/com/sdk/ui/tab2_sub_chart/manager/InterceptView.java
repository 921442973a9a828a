/*
 * A RelativeLayout with a public intercept flag that decides whether touches reach its children.
 * While the flag is false it acts as a plain RelativeLayout.
 */
package gw.com.sdk.ui.tab2_sub_chart.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptView extends RelativeLayout {

    //True if it intercept hit events
    public boolean intercept = false;

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public InterceptView(Context context) {
        super(context);
    }

    public InterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children. Children that were tracking it
        // receive ACTION_CANCEL, and later events go to this layout's own onTouchEvent.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
