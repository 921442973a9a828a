/*
 * Completes a password login: on success it saves the session and moves to the main screen.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import www.com.library.interfaces.ReqCallBack;
import app.util.IntentNavigator;
import app.util.PrefsStore;

public class LoginResultCallback implements ReqCallBack {
    public final JZYLLoginActivity activity;

    public LoginResultCallback(JZYLLoginActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object obj) {
        // The phone and password saved here are read from the login fields when the response
        // arrives. The main screen is started before this activity finishes.
        PrefsStore.getInstance().putBoolean("is_first_login", false);
        PrefsStore.getInstance().putString("now_account", JZYLLoginActivity.getLoginPhoneView(this.activity).getText().toString(), true);
        PrefsStore.getInstance().putString("now_password", JZYLLoginActivity.getLoginPasswordView(this.activity).getText().toString(), true);
        IntentNavigator.startMain(this.activity);
        this.activity.finish();
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
