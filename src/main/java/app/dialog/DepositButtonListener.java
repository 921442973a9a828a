/*
 * Starts the deposit flow that fits the account type through the coupon dialog, then closes the
 * dialog.
 */
package app.dialog;

import android.view.View;

public class DepositButtonListener implements View.OnClickListener {
  public final AdsCouponDialog owner;

  public DepositButtonListener(AdsCouponDialog owner) {
    this.owner = owner;
  }
  public void onClick(View view) {
    AdsCouponDialog.triggerDeposit(owner);
    this.owner.dismiss();
  }
}
