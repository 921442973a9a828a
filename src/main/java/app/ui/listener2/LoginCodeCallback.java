package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import app.core.callback.RequestCallback;

public class LoginCodeCallback implements RequestCallback {
    public final JZYLLoginActivity activity;

    public LoginCodeCallback(JZYLLoginActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object obj) {
        this.activity.showError("验证码发送成功！");
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
