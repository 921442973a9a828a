/*
 * Captcha listener that passes CaptchaUtil's result string, together with the stored email, to the
 * email activity's presenter through getBindEmail.
 */
package app.kyc.userinfo;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

import www.com.library.util.CaptchaUtil;

public class CaptchaResultListener implements CaptchaUtil.OnResultListener {
    public final UserInfoEmailActivity activity;
    public final String email;

    public CaptchaResultListener(UserInfoEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void OnResult(String str) {
        // The listener passes itself along, so CaptchaSendCallback can reach the activity.
        this.activity.presenter.getBindEmail(this.email, str, new CaptchaSendCallback(this));
    }
}
