/*
 * When a dialog it is set on closes, this cancels the NewOrderActivity's failDialog and clears
 * that field, whichever dialog fired.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

/**
 * 弹窗隐藏监听。
 */
public class NewOrderFailDialogDismissListener implements DialogInterface.OnDismissListener {
    public final NewOrderActivity activity;

    public NewOrderFailDialogDismissListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A second dismissal finds the field null and does nothing.
        if (activity.failDialog != null) {
            activity.failDialog.cancel();
            activity.failDialog = null;
        }
    }
}
