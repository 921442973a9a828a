package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.CouponDetailsBean;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * Parses the coupon detail reply into a {@link CouponDetailsBean} and hands it to the caller. A
 * reply that cannot be parsed is reported as a failure.
 */
public class CouponDetailCallback implements ReqCallBack {

    public final TokenPresenter presenter;
    public final ReqCallBack<CouponDetailsBean> callBack;

    public CouponDetailCallback(TokenPresenter presenter, ReqCallBack<CouponDetailsBean> callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public void onReqFailed(String error) {
        callBack.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object response) {
        CouponDetailsBean bean;
        try {
            Logger.i("couponDetail", "couponDetail=" + response);
            bean = SessionRequest.gson.fromJson(response.toString(), CouponDetailsBean.class);
        } catch (Exception e) {
            callBack.onReqFailed(e.getMessage());
            return;
        }
        callBack.onReqSuccess(bean);
    }
}
