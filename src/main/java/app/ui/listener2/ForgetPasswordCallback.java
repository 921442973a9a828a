/*
 * Reports the code request's outcome on the forgot-password screen through showError, which shows
 * either a fixed success message or the error text.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLForgetPasswordActivity;

import www.com.library.interfaces.ReqCallBack;

public class ForgetPasswordCallback implements ReqCallBack {
    public final JZYLForgetPasswordActivity activity;

    public ForgetPasswordCallback(JZYLForgetPasswordActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object result) {
        this.activity.showError("验证码发送成功！");
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
