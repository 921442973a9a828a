/*
 * Result callback that calls the activity's fetchCouponDetails when a show succeeds; a failed show
 * is ignored, and the int argument is never read.
 */
package app.coupon;

import app.callback.ResultCallback;

import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;

/**
 * 优惠券详情-展示结果回调
 */
public class CouponDetailsShowListener implements ResultCallback {
    public final CouponDetailsActivity activity;

    public CouponDetailsShowListener(CouponDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void successShow(int i) {
        activity.fetchCouponDetails();
    }

    @Override
    public void failShow(int i, String str) {
    }
}
