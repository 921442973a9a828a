/*
 * One tick of an advertisement countdown: running it calls startCountdown with one less remaining,
 * so a task holding 5 passes 4.
 */
package app.ui.listener4;

import gw.com.sdk.ui.AdvertiseActivity;

public class AdvertiseCountdownTask implements Runnable {
    private final AdvertiseActivity activity;
    private final int remaining;

    public AdvertiseCountdownTask(AdvertiseActivity activity, int remaining) {
        this.activity = activity;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        AdvertiseActivity.startCountdown(activity, remaining - 1);
    }
}
