/*
 * Passes request failures and successes unchanged to the wrapped ReqCallBack. The held
 * TokenPresenter plays no part in either call, and a null callback is not guarded.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class PresenterRelayCallback implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callback;

    public PresenterRelayCallback(TokenPresenter p, ReqCallBack cb) {
        this.presenter = p;
        this.callback = cb;
    }

    @Override
    public void onReqFailed(String msg) {
        callback.onReqFailed(msg);
    }

    @Override
    public void onReqSuccess(Object result) {
        callback.onReqSuccess(result);
    }
}
