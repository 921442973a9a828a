/*
 * Ends a login pre-request. Both outcomes hide the loading dialog and clear the presenter's
 * hasLoginTried flag. Failure code 10056 opens the contact dialog instead; any other failure, like
 * success, continues to checkDeviceAndLoginStatic.
 */
package app.account.ui;

import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.interfaces.ReqCallBack;

public class LoginRequestCallback implements ReqCallBack {
    public final LoginActivity activity;

    public LoginRequestCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onReqFailed(String str) {
        this.activity.dismissLoading();
        LoginActivity.getPresenter(this.activity).hasLoginTried = false;
        if (str.equals("10056")) {
            LoginActivity.showContactDialogStatic(this.activity);
        } else {
            LoginActivity.checkDeviceAndLoginStatic(this.activity);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        this.activity.dismissLoading();
        LoginActivity.getPresenter(this.activity).hasLoginTried = false;
        LoginActivity.checkDeviceAndLoginStatic(this.activity);
    }
}
