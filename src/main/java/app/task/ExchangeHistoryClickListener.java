/*
 * Click listener that opens the history screen from the exchange activity, passing 5 as the second
 * argument to ActivityManager.toHistoryActivity.
 */
package app.task;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

public class ExchangeHistoryClickListener implements View.OnClickListener {
    public final ActivityExchangeActivity activity;

    public ExchangeHistoryClickListener(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.toHistoryActivity(activity, 5);
    }
}
