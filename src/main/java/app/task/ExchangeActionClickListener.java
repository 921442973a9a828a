/*
 * Click listener for the exchange screen that leaves the page through the activity's exit routine,
 * the same call the title back button makes.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

public class ExchangeActionClickListener implements View.OnClickListener {
    public final ActivityExchangeActivity activity;

    public ExchangeActionClickListener(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityExchangeActivity.callExitPage(activity);
    }
}
