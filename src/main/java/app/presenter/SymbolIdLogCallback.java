/*
 * Logs the symbol id reply under the session token tag; the failure path does nothing, and no
 * state changes on either path.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class SymbolIdLogCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;

    public SymbolIdLogCallback(TokenPresenter presenter) {
        this.tokenPresenter = presenter;
    }

    @Override
    public void onReqFailed(String e) {

    }

    @Override
    public void onReqSuccess(Object obj) {
        Logger.i(SessionRequest.tokenTag, "symbolId="+obj);
    }
}
