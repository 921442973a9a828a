/*
 * Receives the outcome of sending a device auth code. A failure shows its text through showError
 * and hides the loading dialog. A success, while the host activity still exists, hides the dialog,
 * shows a fixed confirmation text and posts CountdownStarter to the UI thread.
 */
package app.account.ui;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.LoadingDialog;

public class SendCodeCallback implements ReqCallBack {
    public final CaptchaResultListener parent;

    public SendCodeCallback(CaptchaResultListener captchaResultListener) {
        this.parent = captchaResultListener;
    }

    @Override
    public void onReqFailed(String str) {
        DeviceSafetyView.showError(this.parent.view, str);
        LoadingDialog.hideLoading();
    }

    @Override
    public void onReqSuccess(Object obj) {
        if (DeviceSafetyView.getHostActivity(this.parent.view) != null) {
            LoadingDialog.hideLoading();
            DeviceSafetyView.showError(this.parent.view, "验证码发送成功！");
            DeviceSafetyView.getHostActivity(this.parent.view).runOnUiThread(new CountdownStarter(this));
        }
    }
}
