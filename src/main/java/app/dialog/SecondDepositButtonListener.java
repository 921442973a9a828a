package app.dialog;

import android.view.View;

public class SecondDepositButtonListener implements View.OnClickListener {
  public final AdsCouponDialog owner;

  public SecondDepositButtonListener(AdsCouponDialog owner) {
    this.owner = owner;
  }

  /**
   * Same deposit flow as the first button, wired to the second button.
   */
  public void onClick(View view) {
    AdsCouponDialog.triggerDeposit(owner);
    this.owner.dismiss();
  }
}
