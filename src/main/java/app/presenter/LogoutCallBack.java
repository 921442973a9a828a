/*
 * Handles the logout reply. On success it clears the token session for demo accounts only and logs
 * the returned token; failures are ignored.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.LoginBean;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class LogoutCallBack implements ReqCallBack<LoginBean> {
    public final TokenPresenter presenter;

    public LogoutCallBack(TokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqFailed(String data) {
    }

    @Override
    public void onReqSuccess(LoginBean data) {
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            TokenPresenter.clearSession();
        }
        // data and data.data must be non-null, or this throws after the session clear above has
        // already run.
        Logger.i(SessionRequest.tokenTag, "userLogin=" + data.data.token);
    }
}
