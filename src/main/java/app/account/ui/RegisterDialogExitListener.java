/*
 * Handles the two buttons of the registration activity's dialog. The first only closes it; the
 * second closes it and finishes the activity, leaving registration.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.view.BtnClickListener;

public class RegisterDialogExitListener implements BtnClickListener {
    public final RegisterActivity activity;

    public RegisterDialogExitListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.tv_dialog_btn1) {
            this.activity.dialog.dismiss();
        } else if (i == R.id.tv_dialog_btn2) {
            this.activity.dialog.dismiss();
            this.activity.finish();
        }
    }
}
