/*
 * Runnable that shows a string resource as a toast on the given activity; UpgradeManager posts it
 * with runOnUiThread so the toast runs on the UI thread.
 */
package app.upgrade;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;

public class ShowStringTask implements Runnable {
    public final UpgradeManager manager;
    public final BaseActivity activity;
    public final int resId;

    public ShowStringTask(UpgradeManager manager, BaseActivity activity, int resId) {
        this.manager = manager;
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        this.activity.showToast(AppMain.getAppString(this.resId));
    }

}
