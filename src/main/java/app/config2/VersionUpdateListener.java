/*
 * Maps the result of an upgrade check onto the global hasNewVersion flag and the dialog shown
 * through the NotificationController.
 */
package app.config2;

import gw.com.sdk.app.GTConfig;

import app.upgrade.NotificationController;
import app.upgrade.UpgradeManager;

public class VersionUpdateListener implements UpgradeManager.UpgradeResultListener {
    public final SettingsPresenter owner;
    public final NotificationController listener;

    public VersionUpdateListener(SettingsPresenter owner, NotificationController listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(UpgradeManager.UpgradeType upgradeType, String newName, String des) {
        // Normal and forced upgrades both set hasNewVersion and each shows its own dialog with the
        // name and description. Any other type, including null, clears the flag and shows no
        // dialog.
        if (upgradeType == UpgradeManager.UpgradeType.NORMAL_UPGRADE) {
            GTConfig.instance().hasNewVersion = true;
            listener.showUpgradeDialog(newName, des);
        } else if (upgradeType == UpgradeManager.UpgradeType.FORCEUP_UPGRADE) {
            GTConfig.instance().hasNewVersion = true;
            listener.showForceUpgradeDialog(newName, des);
        } else {
            GTConfig.instance().hasNewVersion = false;
        }
    }
}
