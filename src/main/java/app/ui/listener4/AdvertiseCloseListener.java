/*
 * Closes the advertisement screen on click: it cancels any pending delayed task on the app's
 * shared handler so it cannot fire later, then jumps to the main screen.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.AdvertiseActivity;

public class AdvertiseCloseListener implements View.OnClickListener {
    private final AdvertiseActivity activity;

    public AdvertiseCloseListener(AdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Runnable task = AdvertiseActivity.getDelayedTask(activity);
        if (task != null) {
            AppMain.getApp().getHandler().removeCallbacks(task);
        }
        AdvertiseActivity.jumpToMainFrom(activity);
    }
}
