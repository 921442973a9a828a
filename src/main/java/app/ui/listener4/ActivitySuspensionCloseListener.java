/*
 * Click handler that hides the main activity's floating layout and records the close in a static
 * GTConfig flag.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;

public class ActivitySuspensionCloseListener implements View.OnClickListener{

    public final MainActivity activity;

    public ActivitySuspensionCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.floatLayout.setVisibility(View.GONE);
        GTConfig.USER_CLICK_ACTIVITY_SUSPENSION = true;
    }

}
