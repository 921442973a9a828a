/*
 * Click handler that starts an account switch through AccountSwitchPresenter for a demo account
 * and opens the index activity for any other account type.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;

import app.presenter.AccountSwitchPresenter;

public class IndexClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public IndexClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account type is read from the GTConfig singleton at click time, not at construction.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            new AccountSwitchPresenter(activity).changeAccount(1,"formPoint");
        } else {
            ActivityManager.showActivityIndex(activity);
        }
    }

}
