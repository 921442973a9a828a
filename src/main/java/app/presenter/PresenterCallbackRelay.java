/*
 * Relays success and failure results unchanged to the wrapped ReqCallBack, holding the
 * TokenPresenter next to it. Both methods call the wrapped callback directly, so it must be
 * non-null when either is invoked.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class PresenterCallbackRelay implements ReqCallBack {

    public final ReqCallBack callback;
    public final TokenPresenter presenter;

    public PresenterCallbackRelay(TokenPresenter presenter, ReqCallBack back) {
        this.presenter = presenter;
        this.callback = back;
    }

    @Override
    public void onReqSuccess(Object object) {
        callback.onReqSuccess(object);
    }

    @Override
    public void onReqFailed(String message) {
        callback.onReqFailed(message);
    }
}
