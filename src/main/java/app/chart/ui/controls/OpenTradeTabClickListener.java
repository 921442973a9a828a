/*
 * Leaves the current screen for the trade tab. It closes every activity except MainActivity, asks
 * the stored MainActivity to show the "positionType" page of "trade", and then finishes the given
 * activity.
 */
package app.chart.ui.controls;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;

public class OpenTradeTabClickListener implements android.view.View.OnClickListener {

    public final Activity activity;
    public final PositionPanel owner;

    public OpenTradeTabClickListener(PositionPanel positionpanel, Activity activity1) {
        owner = positionpanel;
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
        // The MainActivity is looked up in ObjectSessionStore under its simple class name followed
        // by GTSDataListener.mainNum. If none is stored, the activity stack is still trimmed and
        // the activity still finishes.
        MainActivity mainActivity = (MainActivity)
                ObjectSessionStore.getObject((new StringBuilder()).append(MainActivity.class.getSimpleName())
                        .append(GTSDataListener.mainNum).toString());
        if (mainActivity != null) {
            mainActivity.showPage("trade", "positionType");
        }
        activity.finish();
    }
}
