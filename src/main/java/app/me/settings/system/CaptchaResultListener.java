/*
 * First step in sending a deregistration code: it shows a loading dialog and forwards the captcha
 * result to the presenter. The outcome comes back through a CaptchaSendCallback, which keeps this
 * listener so it can reach the activity.
 */
package app.me.settings.system;

import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;

import www.com.library.util.CaptchaUtil;
import www.com.library.view.LoadingDialog;

public class CaptchaResultListener implements CaptchaUtil.OnResultListener {
    public final AccountCancelActivity activity;

    public CaptchaResultListener(AccountCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResult(String result) {
        LoadingDialog.show(activity);
        AccountCancelActivity.getPresenter(activity).sendDeregisterPhoneMessage(activity, result, new CaptchaSendCallback(this));
    }
}
