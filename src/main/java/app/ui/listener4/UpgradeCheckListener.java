/*
 * Upgrade check callback that records in GTConfig whether a new version exists. For a normal or a
 * forced upgrade it also asks the notification controller to show the matching dialog.
 */
package app.ui.listener4;

import android.util.Log;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;

import app.upgrade.NotificationController;
import app.upgrade.UpgradeManager;

public class UpgradeCheckListener implements UpgradeManager.UpgradeResultListener {

    public final MainActivity activity;
    public final NotificationController upgradePresenter;

    public UpgradeCheckListener(MainActivity activity, NotificationController upgradePresenter) {
        this.activity = activity;
        this.upgradePresenter = upgradePresenter;
    }

    @Override
    public void onResult(UpgradeManager.UpgradeType upgradeType, String upgradeTitle, String upgradeContent) {
        // This log is written for every result, with the title, the type and the content.
        Log.i(MainActivity.getTag(activity), upgradeTitle + "=mian-mContentText=" + upgradeType + upgradeContent);
        if (upgradeType == UpgradeManager.UpgradeType.NORMAL_UPGRADE) {// 普通升级
            GTConfig.instance().hasNewVersion = true;
            // In both upgrade branches, hasNewVersion is set before the dialog is shown.
            upgradePresenter.showUpgradeDialog(upgradeTitle, upgradeContent);
        } else if (upgradeType == UpgradeManager.UpgradeType.FORCEUP_UPGRADE) {// 强制升级
            GTConfig.instance().hasNewVersion = true;
            upgradePresenter.showForceUpgradeDialog(upgradeTitle, upgradeContent);
        } else {
            // Any other result clears hasNewVersion, so a later check can reset a true left by an
            // earlier one.
            GTConfig.instance().hasNewVersion = false;
        }
    }

}
