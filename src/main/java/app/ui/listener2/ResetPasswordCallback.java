package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLResetPasswordActivity;

import app.core.callback.RequestCallback;

public class ResetPasswordCallback implements RequestCallback {
    public final JZYLResetPasswordActivity activity;

    public ResetPasswordCallback(JZYLResetPasswordActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object result) {
        this.activity.showResetDialog(this.activity.context);
        this.activity.finish();
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
