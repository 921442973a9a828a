/*
 * Handles the password reset result for the reset-password screen.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLResetPasswordActivity;

import www.com.library.interfaces.ReqCallBack;

public class ResetPasswordCallback implements ReqCallBack {
    public final JZYLResetPasswordActivity activity;

    public ResetPasswordCallback(JZYLResetPasswordActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object result) {
        // On success, shows the reset dialog with the activity's context and then finishes the
        // activity. On failure only the error text is shown.
        this.activity.showResetDialog(this.activity.context);
        this.activity.finish();
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
