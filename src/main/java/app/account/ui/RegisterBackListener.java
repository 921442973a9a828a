/*
 * Registration title-bar handler that RegisterResultCallback installs. Its left button turns quick
 * registration off and runs doRegister again on that callback's activity.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.view.BtnClickListener;

public class RegisterBackListener implements BtnClickListener {
    public final RegisterResultCallback presenter;

    public RegisterBackListener(RegisterResultCallback registerResultCallback) {
        this.presenter = registerResultCallback;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            RegisterActivity.setQuickRegister(this.presenter.activity, false);
            this.presenter.activity.doRegister();
        }
    }
}
