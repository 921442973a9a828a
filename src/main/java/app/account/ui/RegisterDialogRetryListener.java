/*
 * Two-button handler for the registration dialog. The first button just closes it. The second
 * closes it, turns quick registration off, and runs doRegister again, so the retry is not a quick
 * registration.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.view.BtnClickListener;

public class RegisterDialogRetryListener implements BtnClickListener {
    public final RegisterActivity activity;

    public RegisterDialogRetryListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.tv_dialog_btn1) {
            this.activity.dialog.dismiss();
        } else if (i == R.id.tv_dialog_btn2) {
            this.activity.dialog.dismiss();
            RegisterActivity.setQuickRegister(this.activity, false);
            this.activity.doRegister();
        }
    }
}
