package app.account.ui;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.util.CommonTextWatcher;

public class LoginMessageHandler extends Handler {
    public final LoginActivity activity;

    public LoginMessageHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Clearing the field, losing focus and 100305 share one path: close the drop-down and
            // clear the username field's selected state.
            case CommonTextWatcher.MSG_CLEARED:
            case CommonTextWatcher.MSG_FOCUS_LOST:
            case 100305:
                LoginActivity.dismissDropDownStatic(this.activity);
                this.activity.usernameLayout.setSelected(false);
                return;
            // A text change clears the password and refreshes sign-in. Both this code and gaining
            // focus first pass the current username to ignoreText.
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                LoginActivity.ignoreText(this.activity, this.activity.usernameEditText.getText().toString());
                this.activity.passwordEditText.setText("");
                LoginActivity.refreshSignIn(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                LoginActivity.ignoreText(this.activity, this.activity.usernameEditText.getText().toString());
                this.activity.usernameLayout.setSelected(true);
                return;
            default:
                return;
        }
    }
}
