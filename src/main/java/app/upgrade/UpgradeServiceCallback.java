/*
 * Forwards download progress hooks to the upgrade handler as messages that NotificationHandler
 * handles. It sends 0 on start, 1 with the percent and byte counts, 2 with the error text and 3 on
 * success. Each send is skipped when the service has no handler.
 */
package app.upgrade;

import android.os.Bundle;
import android.os.Message;

import gw.com.sdk.upgrade.AppUpgradeService;

public class UpgradeServiceCallback extends ProgressReporter {
    public final AppUpgradeService service;

    public UpgradeServiceCallback(AppUpgradeService appUpgradeService) {
        this.service = appUpgradeService;
    }

    @Override
    public void onReceiveProgress(int percent, long downloadedSize, long totalSize) {
        // Recomputes the percent with integer division, rounding down: 512 of 1000 bytes gives 51,
        // while the passed-in percent would be 52.
        int progress = (int) ((downloadedSize * 100) / totalSize);
        Message message = new Message();
        message.what = 1;
        message.arg1 = progress;
        Bundle bundle = new Bundle();
        bundle.putLong("downloadedSize", downloadedSize);
        bundle.putLong("totalSize", totalSize);
        message.setData(bundle);
        if (AppUpgradeService.getHandler(this.service) != null) {
            AppUpgradeService.getHandler(this.service).sendMessage(message);
        }
    }

    @Override
    public void onStart() {
        // Marks the download as running; NotificationHandler clears the flag on error.
        AppUpgradeService.downloading = true;
        if (AppUpgradeService.getHandler(this.service) != null) {
            AppUpgradeService.getHandler(this.service).sendEmptyMessage(0);
        }
    }

    @Override
    public void onSuccess() {
        if (AppUpgradeService.getHandler(this.service) != null) {
            AppUpgradeService.getHandler(this.service).sendEmptyMessage(3);
        }
    }

    @Override
    public void onError(String str) {
        Message message = new Message();
        message.obj = str;
        message.what = 2;
        if (AppUpgradeService.getHandler(this.service) != null) {
            AppUpgradeService.getHandler(this.service).sendMessage(message);
        }
    }

    @Override
    public void onCancel() {
    }
}
