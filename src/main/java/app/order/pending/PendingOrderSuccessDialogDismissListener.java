/*
 * On dismissal, cancels whatever dialog the activity holds in successDialog and sets that field to
 * null, so later checks on the activity see no dialog; a null field is left alone.
 */
package app.order.pending;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

public class PendingOrderSuccessDialogDismissListener implements DialogInterface.OnDismissListener {
   public final PendingOrderModifyActivity activity;
   public PendingOrderSuccessDialogDismissListener(PendingOrderModifyActivity activity) {
      this.activity = activity;
   }
   @Override
   public void onDismiss(DialogInterface dialog) {
      if (activity.successDialog != null) {
         activity.successDialog.cancel();
         activity.successDialog = null;
      }
   }
}
