/*
 * Dismiss listener that cancels the activity's task index dialog and sets the field to null, so
 * later checks on it see no dialog; a null field is left untouched.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.BaseActivity;

public class TaskIndexDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public TaskIndexDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface d) {
        if (activity.taskIndexDialog != null) {
            activity.taskIndexDialog.cancel();
            activity.taskIndexDialog = null;
        }
    }
}
