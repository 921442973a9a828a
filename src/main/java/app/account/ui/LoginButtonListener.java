/*
 * Handles the login title bar. The left button lets the presenter decide where back leads, given
 * the loginFrom value. The right button finishes the activity when loginFrom is 7, and otherwise
 * opens registration tagged fromLogin.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.main_account.LoginActivity;

import app.presenter.LoginPresenter;

import www.com.library.util.CommonUtils;
import www.com.library.view.BtnClickListener;

public class LoginButtonListener implements BtnClickListener {
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            LoginPresenter presenter = LoginActivity.getPresenter(this.activity);
            LoginActivity loginActivity = this.activity;
            presenter.handleBackResult(loginActivity, LoginActivity.getLoginFrom(loginActivity));
        } else if (i == R.id.title_right_btn) {
            // A tap that isFastDoubleClick flags is dropped, so a quick second tap cannot open
            // registration twice.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            if (LoginActivity.getLoginFrom(this.activity) == 7) {
                this.activity.finish();
            } else {
                ActivityManager.showRegister(this.activity, "fromLogin");
            }
        }
    }
}
