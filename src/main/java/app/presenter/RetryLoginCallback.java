/*
 * Continues a phone login after an earlier request finishes. Success, and any failure other than
 * code 10056, go on to loginWithPhone with the stored autoLogin flag.
 */
package app.presenter;

import android.app.Activity;

import www.com.library.interfaces.ReqCallBack;

public class RetryLoginCallback implements ReqCallBack {
    public final Activity activity;
    public final boolean autoLogin;
    public final LoginPresenter loginPresenter;

    public RetryLoginCallback(LoginPresenter presenter, boolean autoLogin, Activity activity) {
        this.loginPresenter = presenter;
        this.autoLogin = autoLogin;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        // Error 10056 stops the login: a brand dialog is shown and the main screen is logged out
        // instead. A null e would throw here.
        if (e.equals("10056")) {
            LoginPresenter.showBrandDialogFor(loginPresenter, activity);
            SessionRequest.logoutClearMain(activity, false, false);
        } else {
            loginPresenter.loginWithPhone(autoLogin);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        loginPresenter.loginWithPhone(autoLogin);
    }
}
