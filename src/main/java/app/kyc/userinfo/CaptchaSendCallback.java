/*
 * Handles the reply to the getBindEmail request started by CaptchaResultListener. A failure toasts
 * the server message. Success toasts a fixed message and posts the send-code countdown to the UI
 * thread.
 */
package app.kyc.userinfo;

import www.com.library.interfaces.ReqCallBack;

public class CaptchaSendCallback implements ReqCallBack {
    public final CaptchaResultListener listener;

    public CaptchaSendCallback(CaptchaResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onReqFailed(String str) {
        this.listener.activity.showToast(str);
    }

    @Override
    public final void onReqSuccess(Object arg) {
        this.listener.activity.showToast("验证码已发送至您的邮箱！");
        this.listener.activity.runOnUiThread(new CountdownStartRunnable(this));
    }
}
