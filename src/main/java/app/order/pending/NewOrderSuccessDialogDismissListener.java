/*
 * On dismissal of a dialog it is attached to, this cancels the NewOrderActivity's successDialog
 * and sets the field to null; the dialog argument is not read.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

/**
 * 交易success dialog 隐藏监听
 */
public class NewOrderSuccessDialogDismissListener implements DialogInterface.OnDismissListener {
    public final NewOrderActivity activity;

    public NewOrderSuccessDialogDismissListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Repeat calls are no-ops once the field is null.
        if (activity.successDialog != null) {
            activity.successDialog.cancel();
            activity.successDialog = null;
        }
    }
}
