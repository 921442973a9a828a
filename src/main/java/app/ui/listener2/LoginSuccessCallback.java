/*
 * Completes the automatic login that RegisterCallback starts after registration, reaching the
 * login screen through that callback's activity field.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import www.com.library.interfaces.ReqCallBack;
import app.util.IntentNavigator;
import app.util.PrefsStore;

public class LoginSuccessCallback implements ReqCallBack {
    public final RegisterCallback owner;

    public LoginSuccessCallback(RegisterCallback register) {
        this.owner = register;
    }

    public void onReqSuccess(Object obj) {
        PrefsStore.getInstance().putBoolean("is_first_login", false);
        // Saves the phone and password from the register fields rather than the login fields, then
        // opens the main screen and finishes the login activity.
        PrefsStore.getInstance().putString("now_account", JZYLLoginActivity.getRegisterPhoneView(this.owner.activity).getText().toString(), true);
        PrefsStore.getInstance().putString("now_password", JZYLLoginActivity.getRegisterPasswordView(this.owner.activity).getText().toString(), true);
        IntentNavigator.startMain(this.owner.activity);
        this.owner.activity.finish();
    }

    public void onReqFailed(String error) {
        this.owner.activity.showError(error);
    }
}
