/*
 * On click, starts the coupon management screen from the host dialog's activity, then dismisses
 * the host dialog.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.app.ActivityManager;

public class CouponManageButtonListener implements View.OnClickListener {
   public final CouponDialog2 host;

   public CouponManageButtonListener(CouponDialog2 host) {
      this.host = host;
   }

   public void onClick(View view) {
      ActivityManager.showCouponManagementActivity(this.host.activity);
      this.host.dismiss();
   }
}
