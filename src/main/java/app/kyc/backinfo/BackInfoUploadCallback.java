/*
 * Handles the reply to the back-info submit request for UserBackInfoFragment2. A failure resets
 * the submit button and toasts the message. A success shows the user-info result and then resets
 * the button.
 */
package app.kyc.backinfo;

import android.app.Activity;

import app.common.ToastUtil;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

import www.com.library.interfaces.ReqCallBack;

public class BackInfoUploadCallback implements ReqCallBack {

    private final UserBackInfoFragment2 fragment;

    public BackInfoUploadCallback(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        fragment.resetSubmitButton();
        Activity attached = UserBackInfoFragment2.getHostActivity(fragment);
        // Appending an empty string passes the text null instead of a null reference when msg is
        // null.
        ToastUtil.showToast(attached, msg + "");
    }

    @Override
    public void onReqSuccess(Object object) {
        try {
            // Any exception from showing the result is swallowed, so the button reset below still
            // runs.
            UserBackInfoFragment2.triggerShowUserInfoResult(fragment);
        } catch (Exception e) {
        }
        fragment.resetSubmitButton();
    }
}
