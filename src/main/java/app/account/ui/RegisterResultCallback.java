/*
 * Acts on an Integer result. A result of 0 hides the right title button and sets the
 * login_title_register2 title; any other value turns quick registration on and starts doRegister.
 * In both cases the title bar then gets a RegisterBackListener.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.RegisterActivity;

public class RegisterResultCallback implements ResultCallback {
    public final RegisterActivity activity;

    public RegisterResultCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onResult(Object obj) {
        if (((Integer) obj).intValue() == 0) {
            this.activity.titleBar.setRightButton(false);
            this.activity.titleBar.setAppTitle(R.string.login_title_register2);
        } else {
            RegisterActivity.setQuickRegister(this.activity, true);
            this.activity.doRegister();
        }
        this.activity.titleBar.setBtnClickListener(new RegisterBackListener(this));
    }
}
