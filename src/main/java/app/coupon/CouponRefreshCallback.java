/*
 * Completion callback for redeeming a trade coupon; it is created by CouponDetailsClickListener
 * and reaches the details activity through that listener.
 */
package app.coupon;

import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;

import app.common.ToastUtil;

import lib.rx.event.bus.EventBus;

import www.com.library.interfaces.ReqCallBack;

/**
 * 优惠券详情-刷新回调
 */
public class CouponRefreshCallback implements ReqCallBack {
    public final CouponDetailsClickListener refreshCallbackOwner;

    public CouponRefreshCallback(CouponDetailsClickListener couponDetailsClickListener) {
        this.refreshCallbackOwner = couponDetailsClickListener;
    }

    @Override
    public void onReqSuccess(Object response) {
        // On success the dialog shown depends on the coupon's type code, and then a sticky
        // REPLY_REFRESH_COUPON event carrying true is posted for other listeners.
        CouponDetailsActivity.showTradeDialogFor(refreshCallbackOwner.activity, refreshCallbackOwner.activity.couponTypeCode);
        EventBus.getInstance().postSticky("REPLY_REFRESH_COUPON", true);
    }

    @Override
    public void onReqFailed(String errMsg) {
        // On failure the error message is shown as a toast on the host activity.
        ToastUtil.showToast(CouponDetailsActivity.getHostActivity(refreshCallbackOwner.activity), errMsg);
    }
}
