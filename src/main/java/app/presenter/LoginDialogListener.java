/*
 * Handles the button on the password-lock dialog built by SessionRequest: the user is logged out
 * (with a new guest login), then sent to the forgotten-password screen.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;

import www.com.library.view.BtnClickListener;

public class LoginDialogListener implements BtnClickListener {
    public final SessionRequest owner;
    public final Context context;

    public LoginDialogListener(SessionRequest owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.tv_dialog_btn1) {
            // Clearing the static flag first lets a later showLockDialog display the dialog again.
            SessionRequest.isDialogShowing = false;
            owner.lockDialog.dismiss();
            SessionRequest.logout(context, false);
            // context must be an Activity, both here and inside logout, which casts it the same
            // way.
            ActivityManager.showForgetPwd((Activity) context, true);
        }
    }
}
