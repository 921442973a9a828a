/*
 * Click listener that, on each click, builds a new SettingsPresenter and runs its checkKf5Entry
 * with the exchange activity passed as the Context.
 */
package app.task;

import android.content.Context;
import android.view.View;

import app.config2.SettingsPresenter;
import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

public class ExchangeRuleClickListener implements View.OnClickListener {
    public final ActivityExchangeActivity activity;

    public ExchangeRuleClickListener(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SettingsPresenter().checkKf5Entry((Context) activity);
    }
}
