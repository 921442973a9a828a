/*
 * Dismiss listener that clears the activity's order fail dialog reference once the dialog it is
 * attached to is dismissed, so later checks on that field see null.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.BaseActivity;

public class BaseActivityPopupDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public BaseActivityPopupDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface d) {
        if (activity.orderFailDialog != null) {
            activity.orderFailDialog = null;
        }
    }
}
