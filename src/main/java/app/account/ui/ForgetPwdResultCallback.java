/*
 * Opens the reset-password page. When the result is a string of the form account#code, it first
 * fills the reset fragment's account and verify code.
 */
package app.account.ui;

import android.text.TextUtils;

import gw.com.sdk.ui.main_account.ForgetPwdActivity;
import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

public class ForgetPwdResultCallback implements ResultCallback {
    public final ForgetPwdActivity activity;

    public ForgetPwdResultCallback(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        if (!TextUtils.isEmpty(str) && str.contains("#")) {
            // Limit -1 keeps empty parts, so "user1#" gives ["user1", ""] and index 1 exists
            // whenever a # is present.
            String[] split = str.split("#", -1);
            ResetPwdFragment resetPwdFragment = this.activity.resetPwdFragment;
            resetPwdFragment.userAccount = split[0];
            resetPwdFragment.verifyCode = split[1];
        }
        ForgetPwdActivity.openResetPage(this.activity);
    }
}
