/*
 * Dismiss handler for the activity's successDialog: once that dialog goes away it is cancelled and
 * the activity's successDialog field is set back to null.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;

public class MarketOrderModifySuccessDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MarketOrderModifyActivity activity;

    public MarketOrderModifySuccessDialogDismissListener(MarketOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check makes a repeated dismiss callback, after the field was cleared, a no-op.
        if(activity.successDialog != null){
            activity.successDialog.cancel();
            activity.successDialog = null;
        }
    }
}
