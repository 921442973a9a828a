/*
 * Empty ReqCallBack for the coupon ad's LOAD report; the result is ignored and the runnable is
 * only stored.
 */
package app.presenter;

import www.com.library.interfaces.ReqCallBack;

public class CouponCacheNoopCallback implements ReqCallBack {
    public final CouponAdCacheRunnable couponCacheSaver;

    public CouponCacheNoopCallback(CouponAdCacheRunnable couponCacheSaver) {
        this.couponCacheSaver = couponCacheSaver;
    }

    @Override
    public void onReqFailed(String reason) {
    }

    @Override
    public void onReqSuccess(Object response) {
    }
}
