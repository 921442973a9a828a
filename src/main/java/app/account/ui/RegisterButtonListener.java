/*
 * Handles the registration title bar: both the left and the right button call showKycDialogFor on
 * the activity, and other ids do nothing.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.view.BtnClickListener;

public class RegisterButtonListener implements BtnClickListener {
    public final RegisterActivity activity;

    public RegisterButtonListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            RegisterActivity.showKycDialogFor(this.activity);
        } else if (i == R.id.title_right_btn) {
            RegisterActivity.showKycDialogFor(this.activity);
        }
    }
}
