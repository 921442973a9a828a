/*
 * Passes every success and failure straight through to the wrapped ReqCallBack; the TokenPresenter
 * it holds is not used by either method.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class TokenPassCallback implements ReqCallBack {

    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;

    public TokenPassCallback(TokenPresenter tokenPresenter, ReqCallBack callback) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String e) {
        // Both methods call callback without a null check, so it must be set.
        callback.onReqFailed(e);
    }

    @Override
    public void onReqSuccess(Object obj) {
        callback.onReqSuccess(obj);
    }
}
