/*
 * Starts the device-safety view's code countdown; SendCodeCallback posts it to the UI thread after
 * a code is sent.
 */
package app.account.ui;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

public class CountdownStarter implements Runnable {
    public final SendCodeCallback callback;

    public CountdownStarter(SendCodeCallback sendCodeCallback) {
        this.callback = sendCodeCallback;
    }

    @Override
    public void run() {
        // The timer is created only once and then reused, so later sends call start on the same
        // instance.
        if (this.callback.parent.view.countDownTimer == null) {
            DeviceSafetyView deviceSafetyView = this.callback.parent.view;
            deviceSafetyView.countDownTimer = deviceSafetyView.new CodeCountDownTimer(deviceSafetyView.getCodeButton, 60000L, 1000L);
        }
        this.callback.parent.view.countDownTimer.start();
    }
}
