/*
 * Passes each success and failure unchanged to the wrapped ReqCallBack, with no unwrapping or
 * checks. The TokenPresenter is stored but not used here.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class DelegatingCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;

    public DelegatingCallback(TokenPresenter tokenPresenter, ReqCallBack callback) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String error) {
        callback.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object data) {
        callback.onReqSuccess(data);
    }
}
