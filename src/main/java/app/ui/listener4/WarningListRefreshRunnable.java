/*
 * When run, refreshes the fragment of targetActivity if it is a WarningListActivity; targets of
 * any other type are left alone.
 */
package app.ui.listener4;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.sub_warning.WarningListActivity;

public class WarningListRefreshRunnable implements Runnable {

    public final BaseActivity activity;
    public final BaseActivity targetActivity;

    public WarningListRefreshRunnable(BaseActivity baseActivity, BaseActivity baseActivity2) {
        this.activity = baseActivity;
        this.targetActivity = baseActivity2;
    }

    @Override
    public void run() {
        if (targetActivity instanceof WarningListActivity) {
            ((WarningListActivity) targetActivity).refreshFragment();
        }
    }
}
