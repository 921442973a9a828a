/*
 * Lets the Done key on the soft keyboard start a login attempt through
 * LoginActivity.attemptLoginStatic.
 */
package app.account.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import gw.com.sdk.ui.main_account.LoginActivity;

import www.com.library.app.Logger;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Other actions return false, so default handling still runs.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        Logger.i("点击手机虚拟键盘上登录按钮，用户登录操作！！！hasTourist = false");
        LoginActivity.attemptLoginStatic(this.activity);
        // Returning true marks the action as consumed, so the keyboard does not also run its own
        // Done handling.
        return true;
    }
}
