/*
 * Forwards both results unchanged to the wrapped ReqCallBack; the TokenPresenter is stored but not
 * read here.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class TokenPassThroughCallBack implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callBack;
    public TokenPassThroughCallBack(TokenPresenter presenter, ReqCallBack callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public void onReqFailed(String data) {
        // There is no null or lifecycle check, so callBack must be non-null.
        callBack.onReqFailed(data);
    }

    @Override
    public void onReqSuccess(Object data) {
        callBack.onReqSuccess(data);
    }
}
