/*
 * Cancels BaseActivity's demoDialog and drops the reference to it when a dialog this listener is
 * attached to is dismissed.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.BaseActivity;

public class DemoDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public DemoDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog passed in is ignored, so the action always targets activity.demoDialog.
     */
    public void onDismiss(DialogInterface d) {
        // Clearing the field after cancelling makes later dismiss callbacks do nothing.
        if (activity.demoDialog != null) {
            activity.demoDialog.cancel();
            activity.demoDialog = null;
        }
    }
}
