/*
 * Dialog callback that, once the dialog is dismissed, drops the activity's reference to its order
 * tips dialog by setting it to null; a field that is already null is left as is.
 */
package app.ui.listener4;

import app.dialog.DialogCallback;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.BaseDialog;

public class BaseActivityDialogCloseListener implements DialogCallback {
    private final BaseActivity activity;

    public BaseActivityDialogCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BaseDialog baseDialog) {
        if (activity.orderTipsDialog != null) {
            activity.orderTipsDialog = null;
        }
    }
}
