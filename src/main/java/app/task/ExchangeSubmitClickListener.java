/*
 * Click listener that leaves the exchange page through the activity's exit routine on each click,
 * the same call the back and action listeners make.
 */
package app.task;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

public class ExchangeSubmitClickListener implements View.OnClickListener {
    public final ActivityExchangeActivity activity;

    public ExchangeSubmitClickListener(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityExchangeActivity.callExitPage(activity);
    }
}
