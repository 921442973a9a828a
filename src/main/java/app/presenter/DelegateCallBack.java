/*
 * Forwards every failure and success unchanged to the wrapped callback, with no activity check and
 * no parsing. The callback must not be null, since both methods call it directly.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.interfaces.ReqCallBack;

public class DelegateCallBack implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callBack;

    public DelegateCallBack(TokenPresenter presenter, ReqCallBack callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public void onReqFailed(final String error) {
        callBack.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object data) {
        callBack.onReqSuccess(data);
    }
}
