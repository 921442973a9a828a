/*
 * Handles the device-verification reply for one account. Either outcome hides the loading dialog
 * and clears hasLoginTried, and a failure also toasts any non-empty text. A success without a true
 * isNeedAuth goes straight to doLogin. Otherwise the device-safety view gets the current name and
 * account, is shown, and receives a DeviceLoginFinishCallback that calls doLogin when that step
 * finishes.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

import gw.com.sdk.ui.main_account.DeviceSafetyView;
import gw.com.sdk.ui.main_account.LoginActivity;

import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;

public class LoginVerifyCallback implements ReqCallBack {
    public final LoginActivity activity;
    public final String account;

    public LoginVerifyCallback(LoginActivity loginActivity, String account) {
        this.activity = loginActivity;
        this.account = account;
    }

    @Override
    public void onReqFailed(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.activity.showToast("" + str);
        }
        this.activity.dismissLoading();
        LoginActivity.getPresenter(this.activity).hasLoginTried = false;
    }

    @Override
    public void onReqSuccess(Object obj) {
        this.activity.dismissLoading();
        LoginActivity.getPresenter(this.activity).hasLoginTried = false;
        JSONObject jSONObject = (JSONObject) obj;
        // A missing, null or false isNeedAuth all mean no extra step; for example, {} logs in at
        // once, while {"isNeedAuth":true} shows the view.
        if (jSONObject.isNull("isNeedAuth") || !jSONObject.optBoolean("isNeedAuth")) {
            this.activity.doLogin();
            return;
        }
        LoginActivity loginActivity = this.activity;
        DeviceSafetyView deviceSafetyView = loginActivity.deviceSafetyView;
        // If the view is absent, nothing more happens: login neither proceeds nor shows a message.
        if (deviceSafetyView != null) {
            deviceSafetyView.setPhoneName(LoginActivity.getCurName(loginActivity), this.account);
            this.activity.deviceSafetyView.setVisibility(View.VISIBLE);
            this.activity.deviceSafetyView.setOnClickNextListener(new DeviceLoginFinishCallback(this));
        }
    }
}
