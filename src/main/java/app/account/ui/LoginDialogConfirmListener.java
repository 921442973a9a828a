/*
 * Handles both buttons of the login contact dialog. Each closes the dialog first, and only the
 * positive button then calls checkKf5Entry on a new SettingsPresenter, with the activity as
 * context.
 */
package app.account.ui;

import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.LoginActivity;

import app.config2.SettingsPresenter;

import www.com.library.view.BtnClickListener;

public class LoginDialogConfirmListener implements BtnClickListener {
    public final LoginActivity activity;

    public LoginDialogConfirmListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onBtnClick(int i) {
        this.activity.contactDialog.dismiss();
        if (i == R.id.action_btn_pos) {
            new SettingsPresenter().checkKf5Entry((Context) LoginActivity.getActivity(this.activity));
        }
    }
}
