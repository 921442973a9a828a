/*
 * Reacts to the main action button on coupon details by branching on the activity's
 * couponTypeCode. Deposit coupons open the deposit screen, and trade coupons are redeemed through
 * the token presenter with a CouponRefreshCallback.
 */
package app.coupon;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;

/**
 * 优惠券详情-按钮点击监听
 */
public class CouponDetailsClickListener implements View.OnClickListener {
    public final CouponDetailsActivity activity;

    public CouponDetailsClickListener(CouponDetailsActivity couponDetailsActivity) {
        this.activity = couponDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        // Any other type code does nothing, and a null couponTypeCode throws here.
        if (activity.couponTypeCode.equals("deposit")) {
            //点击去充值
            ActivityManager.showDeposit(CouponDetailsActivity.getHostActivity(activity), 0.0d, "coupon_details");
        } else if (activity.couponTypeCode.equals("trade")) {
            //交易类优惠券请求
            CouponDetailsActivity.getTokenPresenterOf(activity).useCoupon(activity.couponId, new CouponRefreshCallback(this));
        }
    }
}
