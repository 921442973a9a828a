/*
 * Wraps another ReqCallBack and passes each success and failure to it unchanged; the stored
 * TokenPresenter is not read by these methods.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class TokenChainCallback implements ReqCallBack {

    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;

    public TokenChainCallback(TokenPresenter tokenPresenter, ReqCallBack callback) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String e) {
        // callback must not be null, or every call throws NullPointerException.
        callback.onReqFailed(e);
    }

    @Override
    public void onReqSuccess(Object obj) {
        callback.onReqSuccess(obj);
    }
}
