/*
 * Touch listener that consumes every touch while swiping is disabled on the user help activity,
 * and lets touches through when swiping is enabled.
 */
package app.ui.listener4;

import android.view.MotionEvent;
import android.view.View;

import gw.com.sdk.ui.UserHelpNewActivity;

public class UserHelpTouchListener implements View.OnTouchListener {
    private final UserHelpNewActivity activity;

    public UserHelpTouchListener(UserHelpNewActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return !UserHelpNewActivity.getSwipeEnabled(activity);
    }
}
