package app.account.ui;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.LoginActivity;

public class LoginStatusHandler extends Handler {
    public final LoginActivity activity;

    public LoginStatusHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Uses the same codes as LoginMessageHandler, but 100303 and 100304 toggle the password
     * field's selected state. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 100302:
                LoginActivity.refreshSignIn(this.activity);
                return;
            case 100303:
                this.activity.passwordLayout.setSelected(true);
                return;
            case 100304:
                this.activity.passwordLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
