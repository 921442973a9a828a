/*
 * Closes the coupon dialog when its cancel button, bound in AdsCouponDialog.bindViews, is clicked.
 */
package app.dialog;

import android.view.View;

public class AdsCouponCancelClickListener implements View.OnClickListener {
  public final AdsCouponDialog owner;

  public AdsCouponCancelClickListener(AdsCouponDialog owner) {
      this.owner = owner;
  }
  public void onClick(View view) {
    this.owner.dismiss();
  }
}
