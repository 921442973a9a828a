/*
 * Handles the email-change request made from UserInfoActivity. A failure resets the submit button
 * and shows the message in emailHint. Success toasts a fixed message and finishes.
 */
package app.kyc.userinfo;

import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;

import www.com.library.interfaces.ReqCallBack;

import app.common.ToastUtil;

public class UserInfoEmailModifyCallback implements ReqCallBack {
    public final UserInfoActivity activity;

    public UserInfoEmailModifyCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReqFailed(String str) {
        this.activity.resetSubmitButton();
        // Concatenating with an empty string turns a null message into the text "null".
        this.activity.emailHint.setText("" + str);
    }

    @Override
    public final void onReqSuccess(Object arg) {
        ToastUtil.showToast(UserInfoActivity.getHostActivity(this.activity), "邮箱修改成功");
        this.activity.finish();
    }
}
