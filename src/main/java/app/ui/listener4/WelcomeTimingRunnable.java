/*
 * Runnable that logs the milliseconds since the given start time and then ends the welcome
 * screen's launch through finishLaunch.
 */
package app.ui.listener4;

import gw.com.sdk.ui.WelcomeActivity;

import www.com.library.app.Logger;

public class WelcomeTimingRunnable implements Runnable{

    public final WelcomeActivity activity;
    public final long startTime;

    public WelcomeTimingRunnable(WelcomeActivity activity,long startTime) {
        this.activity = activity;
        this.startTime =startTime;
    }

    @Override
    public void run() {
        // Example: a start of 1000 and a current time of 3500 log end=2500.
        Logger.i(WelcomeActivity.getTag(activity), "end=" + (System.currentTimeMillis() - startTime));
        activity.finishLaunch();
    }

}
