/*
 * Receives the result of checking the device code. A failure shows its text when that text is
 * non-empty and then hides the view's loading.
 */
package app.account.ui;

import android.text.TextUtils;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

import www.com.library.interfaces.ReqCallBack;

public class VerifyCodeCallback implements ReqCallBack {
    public final DeviceSafetyView view;

    public VerifyCodeCallback(DeviceSafetyView deviceSafetyView) {
        this.view = deviceSafetyView;
    }

    @Override
    public void onReqFailed(String str) {
        if (!TextUtils.isEmpty(str)) {
            DeviceSafetyView.showError(this.view, "" + str);
        }
        this.view.hideLoading();
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            // The String cast and forwardNext both run inside the try, so a non-string result or
            // an exception from forwardNext is printed rather than thrown.
            DeviceSafetyView.forwardNext(this.view, (String) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
