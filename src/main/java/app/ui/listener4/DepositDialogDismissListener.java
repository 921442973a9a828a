/*
 * Cancels BaseActivity's depositDialog and drops the reference to it when a dialog this listener
 * is attached to is dismissed.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.BaseActivity;

public class DepositDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public DepositDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog passed in is ignored, so the action always targets activity.depositDialog.
     */
    public void onDismiss(DialogInterface d) {
        // Clearing the field after cancelling makes later dismiss callbacks do nothing.
        if (activity.depositDialog != null) {
            activity.depositDialog.cancel();
            activity.depositDialog = null;
        }
    }
}
