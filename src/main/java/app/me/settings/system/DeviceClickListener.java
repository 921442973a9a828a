/*
 * Any click on the bound view reloads the activity's device list; the view itself is not
 * inspected.
 */
package app.me.settings.system;

import android.view.View;

import gw.com.sdk.ui.tab5_main.system.AppMyDeviceActivity;

public class DeviceClickListener implements View.OnClickListener {
    public final AppMyDeviceActivity activity;

    public DeviceClickListener(AppMyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
