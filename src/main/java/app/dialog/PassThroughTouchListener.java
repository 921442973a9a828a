/*
 * Returning false leaves every touch unconsumed, so the view's normal touch and click handling
 * still runs afterwards.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets touch events pass through without handling them.
 */
public class PassThroughTouchListener implements View.OnTouchListener {

    public final ImageOperationPopWindow popup;

    public PassThroughTouchListener(ImageOperationPopWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
