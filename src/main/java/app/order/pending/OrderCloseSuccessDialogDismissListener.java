/*
 * This cancels the OrderCloseActivity's successDialog and clears the reference whenever a dialog
 * it is set on is dismissed; the dialog passed in is ignored.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;

/**
 * 平仓结果弹窗隐藏监听。
 */
public class OrderCloseSuccessDialogDismissListener implements DialogInterface.OnDismissListener {
    public final OrderCloseActivity activity;

    public OrderCloseSuccessDialogDismissListener(OrderCloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both steps are skipped if the field is already null.
        if (activity.successDialog != null) {
            activity.successDialog.cancel();
            activity.successDialog = null;
        }
    }
}
