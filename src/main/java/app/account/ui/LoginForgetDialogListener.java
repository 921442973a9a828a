/*
 * Handles the buttons of loginErrorDialog, and every button closes it first. The positive button
 * then opens the forgot-password screen with false, and the negative one calls checkKf5Entry on a
 * new SettingsPresenter. Any other id only closes it.
 */
package app.account.ui;

import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.main_account.LoginActivity;

import app.config2.SettingsPresenter;

import www.com.library.view.BtnClickListener;

public class LoginForgetDialogListener implements BtnClickListener {
    public final LoginActivity activity;

    public LoginForgetDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onBtnClick(int i) {
        this.activity.loginErrorDialog.dismiss();
        if (i == R.id.action_btn_pos) {
            ActivityManager.showForgetPwd(LoginActivity.getActivity(this.activity), false);
        } else if (i == R.id.action_btn_neg) {
            new SettingsPresenter().checkKf5Entry((Context) LoginActivity.getActivity(this.activity));
        }
    }
}
