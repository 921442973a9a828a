/*
 * Handles the reply to a demo-account request for an AccountSwitchPresenter. On success, the
 * returned string becomes the presenter's real name, GTConfig's stored password becomes its
 * password, and the presenter switches to that account with mode 2. Request failures and thrown
 * exceptions both go to onRequestFail with code 0.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * 开立模拟账户回调
 */
public class DemoAccountCallBack implements ReqCallBack {
    public final AccountSwitchPresenter presenter;

    public DemoAccountCallBack(AccountSwitchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        Logger.i(AccountSwitchPresenter.getLogTag(presenter), "5+");
        Logger.e("openDemoAccount onPhoneRequestFail errorMsg = " + errorMsg);
        presenter.onRequestFail(0, errorMsg);
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            Logger.e("openDemoAccount result = " + obj);
            // A non-String result throws. The catch reports the failure to the presenter.
            String result = (String) obj;
            AccountSwitchPresenter.setRealName(presenter, result);
            // The password is taken from GTConfig, not from the reply.
            AccountSwitchPresenter.setPassword(presenter, GTConfig.instance().mUserPwd);
            Logger.i(AccountSwitchPresenter.getLogTag(presenter), "4+");
            // Name and password are read back through the getters just set. Mode 2 marks this
            // switch as coming from demo-account opening.
            AccountSwitchPresenter.switchAccountFrom(presenter, AccountSwitchPresenter.getRealName(presenter),
                    AccountSwitchPresenter.getPassword(presenter), 2);
        } catch (Exception e) {
            e.printStackTrace();
            presenter.onRequestFail(0, e.getMessage());
        }
    }
}
