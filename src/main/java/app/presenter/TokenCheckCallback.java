/*
 * Forwards each failure message and success result unchanged to the wrapped ReqCallBack; the
 * presenter field is held but unused by this class.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class TokenCheckCallback implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callback;

    public TokenCheckCallback(TokenPresenter presenter, ReqCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String errMsg) {
        callback.onReqFailed(errMsg);
    }

    @Override
    public void onReqSuccess(Object result) {
        callback.onReqSuccess(result);
    }
}
