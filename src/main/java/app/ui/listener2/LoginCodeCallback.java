/*
 * Reports the verification-code request on the login screen through showError, which shows a fixed
 * success message or the error text.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import www.com.library.interfaces.ReqCallBack;

public class LoginCodeCallback implements ReqCallBack {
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
