/*
 * Handles UserInfoEmailActivity's verification request. A failure hides the loading indicator and
 * toasts the message. Success toasts a fixed message, hides the keyboard and finishes.
 */
package app.kyc.userinfo;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

import www.com.library.interfaces.ReqCallBack;

import app.common.ToastUtil;

import lib.module.base.core.util.KeyboardUtil;

public class UserInfoEmailVerifyCallback implements ReqCallBack {
    public final UserInfoEmailActivity activity;

    public UserInfoEmailVerifyCallback(UserInfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReqFailed(String str) {
        this.activity.hideLoading();
        ToastUtil.showToast(UserInfoEmailActivity.getHostActivity(this.activity), str);
    }

    @Override
    public final void onReqSuccess(Object arg) {
        ToastUtil.showToast(UserInfoEmailActivity.getHostActivity(this.activity), "验证成功");
        // The keyboard is hidden before finish, while emailEdit still belongs to a live activity.
        KeyboardUtil.hideKeyboard(this.activity, this.activity.emailEdit);
        this.activity.finish();
    }
}
