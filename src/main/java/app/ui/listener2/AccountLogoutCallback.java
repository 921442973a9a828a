/*
 * Handles the logout request's result for the account screen.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLAccountActivity;
import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import www.com.library.app.AppActivities;
import www.com.library.interfaces.ReqCallBack;
import app.util.IntentNavigator;
import app.util.PrefsStore;

public class AccountLogoutCallback implements ReqCallBack {
    public final JZYLAccountActivity activity;

    public AccountLogoutCallback(JZYLAccountActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object result) {
        // Blanks the saved account and password and sets the first-login flag again. It then
        // starts the login screen and closes every other activity, keeping the one matched by the
        // login activity's simple class name.
        PrefsStore.getInstance().putString("now_account", "", true);
        PrefsStore.getInstance().putString("now_password", "", true);
        PrefsStore.getInstance().putBoolean("is_first_login", true);
        IntentNavigator.startLogin(this.activity.context);
        AppActivities.getSingleton().popAllActivityExceptOne(JZYLLoginActivity.class.getSimpleName());
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
