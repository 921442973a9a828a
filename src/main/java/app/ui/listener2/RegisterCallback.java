/*
 * Handles the registration result on the login screen and, on success, logs straight in.
 */
package app.ui.listener2;

import com.dradera.jzyl.ui.activity.JZYLLoginActivity;

import www.com.library.interfaces.ReqCallBack;

public class RegisterCallback implements ReqCallBack {
    public final JZYLLoginActivity activity;

    public RegisterCallback(JZYLLoginActivity owner) {
        this.activity = owner;
    }

    public void onReqSuccess(Object obj) {
        this.activity.showError("注册完成！");
        // Logs in with the register phone and password through the screen's account repo. This
        // callback is passed on so that LoginSuccessCallback can reach the same activity.
        JZYLLoginActivity.getAccountRepo(this.activity).login(this.activity, JZYLLoginActivity.getRegisterPhoneView(this.activity).getText().toString(), JZYLLoginActivity.getRegisterPasswordView(this.activity).getText().toString(), new LoginSuccessCallback(this));
    }

    public void onReqFailed(String error) {
        this.activity.showError(error);
    }
}
