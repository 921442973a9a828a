/*
 * Turns a finished captcha into a request for a device auth code, sent to the phone held by the
 * device-safety view while a loading dialog shows on its host activity.
 */
package app.account.ui;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

import www.com.library.util.CaptchaUtil;
import www.com.library.view.LoadingDialog;

public class CaptchaResultListener implements CaptchaUtil.OnResultListener {
    public final DeviceSafetyView view;

    public CaptchaResultListener(DeviceSafetyView deviceSafetyView) {
        this.view = deviceSafetyView;
    }

    @Override
    public void OnResult(String str) {
        LoadingDialog.show(DeviceSafetyView.getHostActivity(this.view));
        // SendCodeCallback reaches the view again through this listener, to report the outcome and
        // hide the loading dialog.
        DeviceSafetyView.getPresenter(this.view).sendDeviceAuthCode(DeviceSafetyView.getHostActivity(this.view), DeviceSafetyView.getPhone(this.view), str, new SendCodeCallback(this));
    }
}
