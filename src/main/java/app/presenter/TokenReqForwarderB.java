package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

/**
 * Relays each result unchanged to callback. callback must be non-null, or the first result throws
 * NullPointerException.
 */
public class TokenReqForwarderB implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callback;

    public TokenReqForwarderB(TokenPresenter presenter, ReqCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onReqSuccess(Object e) {
        callback.onReqSuccess(e);
    }

    @Override
    public void onReqFailed(String e) {
        callback.onReqFailed(e);
    }
}
