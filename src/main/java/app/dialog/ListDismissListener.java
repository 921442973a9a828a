/*
 * Closes the coupon dialog when the list_layout area, bound in AdsCouponDialog.bindViews, is
 * tapped.
 */
package app.dialog;

import android.view.View;

public class ListDismissListener implements View.OnClickListener {
  public final AdsCouponDialog owner;

  public ListDismissListener(AdsCouponDialog owner) {
    this.owner = owner;
  }
  public void onClick(View view) {
    this.owner.dismiss();
  }
}
