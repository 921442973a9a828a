/*
 * Starts the code-button countdown once a verification code has been sent. CaptchaSendCallback
 * posts it to the UI thread, and it reaches the activity through the callback's result listener.
 */
package app.me.settings.system;

import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;

public class AccountCancelTimerTask implements Runnable {
    public final CaptchaSendCallback captchaCallback;

    public AccountCancelTimerTask(CaptchaSendCallback captchaCallback) {
        this.captchaCallback = captchaCallback;
    }

    @Override
    public void run() {
        AccountCancelActivity activity = captchaCallback.resultListener.activity;
        // 60 s countdown on the code button, ticking every second
        if (activity.countDownTimer == null) {
            // The timer is built lazily and kept on the activity, so later sends restart the same
            // timer instead of creating another one.
            activity.countDownTimer =
                    activity.new CodeCountDownTimer(
                            activity.codeButton, 60000L, 1000L);
        }

        captchaCallback.resultListener.activity.countDownTimer.start();
    }
}
