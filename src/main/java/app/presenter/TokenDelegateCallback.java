/*
 * Delegates each success and failure unchanged to the wrapped ReqCallBack; these methods never use
 * the held TokenPresenter.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class TokenDelegateCallback implements ReqCallBack {

    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;

    public TokenDelegateCallback(TokenPresenter tokenPresenter, ReqCallBack callback) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String e) {
        // A null callback makes both methods throw NullPointerException.
        callback.onReqFailed(e);
    }
    
    @Override
    public void onReqSuccess(Object obj) {
        callback.onReqSuccess(obj);
    }
}
