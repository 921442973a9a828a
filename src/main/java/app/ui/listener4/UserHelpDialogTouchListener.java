/*
 * Touch listener that dismisses the given dialog on any touch event, including the first down
 * event, and returns true so the event is consumed there.
 */
package app.ui.listener4;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import gw.com.sdk.ui.UserHelpNewActivity;

public class UserHelpDialogTouchListener implements View.OnTouchListener {
    private final UserHelpNewActivity activity;
    private final Dialog dialog;

    public UserHelpDialogTouchListener(UserHelpNewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
