package app.account.ui;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.util.CommonTextWatcher;

public class LoginStatusHandler extends Handler {
    public final LoginActivity activity;

    public LoginStatusHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Uses the same codes as LoginMessageHandler, but gaining and losing focus toggle the
     * password field's selected state. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                LoginActivity.refreshSignIn(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.activity.passwordLayout.setSelected(true);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.activity.passwordLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
