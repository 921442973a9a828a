/*
 * Opens the coupon management screen from a CouponAdDialog's activity, then dismisses that dialog.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.app.ActivityManager;

public class ShowCouponClickListener implements View.OnClickListener {
    public final CouponAdDialog dialog;

    public ShowCouponClickListener(CouponAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ActivityManager.showCouponManagementActivity(dialog.activity);
        dialog.dismiss();
    }
}
