/*
 * Receives the coupon details response, logs it, parses its string form with the activity's Gson
 * into a CouponDetailsBean and hands that to bindDataFor.
 */
package app.coupon;

import gw.com.sdk.net.beans.CouponDetailsBean;
import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * 优惠券详情-结果回调
 */
public class CouponDetailsResultCallback implements ReqCallBack {
    public final CouponDetailsActivity activity;

    public CouponDetailsResultCallback(CouponDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object response) {
        // Any exception from parsing or binding is swallowed, leaving the screen unchanged, and a
        // failed request does nothing either.
        try {
            Logger.i("CouponDetailsActivity", "result=" + response.toString());
            CouponDetailsBean bean = activity.gson.fromJson(response.toString(), CouponDetailsBean.class);
            CouponDetailsActivity.bindDataFor(activity, bean);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReqFailed(String errMsg) {
    }
}
