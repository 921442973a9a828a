/*
 * Ends the loading dialog shown by CaptchaResultListener for either outcome. A failure toasts the
 * error; a success toasts a confirmation and schedules AccountCancelTimerTask on the UI thread to
 * start the countdown.
 */
package app.me.settings.system;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.LoadingDialog;

public class CaptchaSendCallback implements ReqCallBack {
    public final CaptchaResultListener resultListener;

    public CaptchaSendCallback(CaptchaResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onReqFailed(String error) {
        resultListener.activity.showToast(error);
        LoadingDialog.hideLoading();
    }

    @Override
    public void onReqSuccess(Object result) {
        LoadingDialog.hideLoading();
        resultListener.activity.showToast("验证码发送成功！");
        resultListener.activity.runOnUiThread(new AccountCancelTimerTask(this));
    }
}
