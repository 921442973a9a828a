/*
 * This cancels the OrderCloseActivity's failDialog and nulls the field when a dialog it listens to
 * is dismissed, acting on that field rather than on the dialog passed in.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;

/**
 * 平仓弹窗隐藏监听。
 */
public class OrderCloseFailDialogDismissListener implements DialogInterface.OnDismissListener {
    public final OrderCloseActivity activity;

    public OrderCloseFailDialogDismissListener(OrderCloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.failDialog != null) {
            activity.failDialog.cancel();
            // Once the field is nulled, later dismissals skip the cancel.
            activity.failDialog = null;
        }
    }
}
