/*
 * Click handler that swaps the envelope layout for the floating layout and records the close in a
 * static GTConfig flag.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;

public class SuspensionCloseClickListener implements View.OnClickListener{

    public final MainActivity activity;

    public SuspensionCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.envelopeLayout.setVisibility(View.GONE);
        // The float layout shown here is the one ActivitySuspensionCloseListener hides.
        activity.floatLayout.setVisibility(View.VISIBLE);
        GTConfig.USER_CLICK_SUSPENSION = true;
    }

}
