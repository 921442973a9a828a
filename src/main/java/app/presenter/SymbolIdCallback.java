/*
 * Logs the symbol id reply under the session token tag; failures are ignored and neither path
 * changes any state.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class SymbolIdCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;

    public SymbolIdCallback(TokenPresenter presenter) {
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
