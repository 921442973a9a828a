/*
 * Dismiss listener that cancels the activity's edit info dialog and clears the reference to it, so
 * the activity holds no dialog after dismissal; nothing happens if the field is already null.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.BaseActivity;

public class EditInfoDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    public EditInfoDialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface d) {
        if (activity.editInfoDialog != null) {
            activity.editInfoDialog.cancel();
            activity.editInfoDialog = null;
        }
    }
}
