/*
 * Starts the activity's send-code countdown. The timer is created lazily on first use and reused
 * afterwards.
 */
package app.kyc.userinfo;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

public class CountdownStartRunnable implements Runnable {
    public final CaptchaSendCallback callback;

    public CountdownStartRunnable(CaptchaSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserInfoEmailActivity activity = this.callback.listener.activity;
        // The timer is built only once, with 60000 ms in total and 1000 ms ticks, which gives 60
        // one-second ticks. Later sends restart the same timer.
        if (activity.countDownTimer == null) {
            activity.countDownTimer = activity.new CodeCountDownTimer(activity.sendCodeButton, 60000L, 1000L);
        }
        this.callback.listener.activity.countDownTimer.start();
    }
}
