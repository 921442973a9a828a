/*
 * Stand-in for the NetEase captcha SDK (com.netease.nis.captcha.CaptchaListener).
 */
package com.netease.nis.captcha;

/**
 * Told the steps and the outcome of a captcha check.
 */
public interface CaptchaListener {

    /**
     * Called when the captcha is shown.
     */
    void onReady();

    /**
     * Called when the check is done, with its result, the token the server verifies, and a
     * message.
     */
    void onValidate(String result, String validate, String msg);

    /**
     * Called when the check cannot go on.
     */
    void onError(int code, String msg);

    /**
     * Called when the captcha closes, with the reason.
     */
    void onClose(Captcha.CloseType closeType);
}
