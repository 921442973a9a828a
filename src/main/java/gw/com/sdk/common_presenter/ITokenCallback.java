package gw.com.sdk.common_presenter;

import com.google.gson.Gson;

import gw.com.sdk.net.beans.KycDetailBean;

import www.com.library.interfaces.ReqCallBack;

/**
 * Answer of a KYC query through TokenPresenter (queryKycInfo): the parsed reply, a failure, or an
 * expired login (reply code 10005).
 */
public interface ITokenCallback extends ReqCallBack<Object> {

    void onKycInfoSuccess(KycDetailBean kycDetailBean);

    void onKycInfoFailed();

    void onTokenError();

    /**
     * Parses the reply into a KycDetailBean; an unreadable reply counts as a failure.
     */
    @Override
    default void onReqSuccess(Object result) {
        KycDetailBean bean;
        try {
            bean = new Gson().fromJson(String.valueOf(result), KycDetailBean.class);
        } catch (Exception e) {
            onKycInfoFailed();
            return;
        }
        onKycInfoSuccess(bean);
    }

    /**
     * An expired login (the message ends with code 10005) is a token error, anything else a
     * failure.
     */
    @Override
    default void onReqFailed(String errorMsg) {
        if (errorMsg != null && errorMsg.endsWith("10005")) {
            onTokenError();
        } else {
            onKycInfoFailed();
        }
    }
}
