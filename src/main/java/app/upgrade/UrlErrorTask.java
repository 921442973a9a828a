/*
 * Runnable that tells the user the upgrade URL is invalid and dismisses the current BaseDialog.
 * That dialog is the upgrade dialog whenever one has registered itself as the instance.
 */
package app.upgrade;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.upgrade.AppUpgradeService;

public class UrlErrorTask implements Runnable {
    public final AppUpgradeService.UpgradeDownloadThread callback;
    public final BaseActivity activity;

    public UrlErrorTask(AppUpgradeService.UpgradeDownloadThread callback, BaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showToast(AppMain.getAppString(R.string.app_upgrade_url_error));
        // Skipped when no dialog is registered.
        if (BaseDialog.getInstance() != null) {
            BaseDialog.getInstance().dismiss();
        }
    }
}
