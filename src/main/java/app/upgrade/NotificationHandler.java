/*
 * Turns download messages into updates on a NotificationController's upgrade dialog and download
 * notification. Message 0 starts the download and posts a zero-progress notification. Message 1
 * carries the percent in arg1 and byte counts in the data bundle. Message 2 reports an error.
 * Message 3 reports success: it posts a notification that installs on tap, starts the installer
 * and closes the dialog. UpgradeServiceCallback is what sends these codes.
 */
package app.upgrade;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.upgrade.AppUpgradeService;

public class NotificationHandler extends Handler {
    public final NotificationController owner;

    public NotificationHandler(NotificationController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message starts from an empty RemoteViews, so each case sets all the fields it
        // shows; earlier progress or text is not carried over.
        NotificationController.setRemoteViews(this.owner, new RemoteViews(AppMain.getApp().getPackageName(), R.layout.notify_download_dialog));
        switch (message.what) {
            // Start: resets the dialog's bar, then postNotification creates the manager, the
            // notification and yet another fresh RemoteViews, which the following lines fill and
            // post again.
            case 0:
                NotificationController.getDialog(this.owner).progressBar.setProgress(0);
                NotificationController.refreshNotification(this.owner);
                NotificationController.getRemoteViews(this.owner).setProgressBar(R.id.download_progressbar, 100, 0, false);
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_text_apkname, NotificationController.getFileName(this.owner));
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_progress_text, "0" + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                // NO_CLEAR keeps the notification through Clear all while the download runs.
                NotificationController.getNotification(this.owner).flags |= Notification.FLAG_NO_CLEAR;
                NotificationController.getNotification(this.owner).contentView = NotificationController.getRemoteViews(this.owner);
                NotificationController.getNotification(this.owner).contentIntent = NotificationController.getContentIntent(this.owner);
                NotificationController.getNotificationManager(this.owner).notify(this.owner.notificationId, NotificationController.getNotification(this.owner));
                return;
            // Progress: arg1 is the percent, shown on the dialog's bar and text and on the
            // notification's bar.
            case 1:
                NotificationController.getDialog(this.owner).progressBar.setProgress(message.arg1);
                NotificationController.getDialog(this.owner).percentText.setText(message.arg1 + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                long downloadedSize = message.getData().getLong("downloadedSize");
                long totalSize = message.getData().getLong("totalSize");
                // Bytes are shown as megabytes: 5242880 downloaded of 10485760 total gives 5.0 and
                // 10.0 in the size string.
                NotificationController.getDialog(this.owner).sizeText.setText(AppMain.getApp().getString(R.string.app_upgrade_size, new Object[]{Float.valueOf(((float) downloadedSize) / 1024.0f / 1024.0f), Float.valueOf(((float) totalSize) / 1024.0f / 1024.0f)}));
                // Max is 100 with arg1 as progress; false makes the bar determinate.
                NotificationController.getRemoteViews(this.owner).setProgressBar(R.id.download_progressbar, 100, message.arg1, false);
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_progress_text, message.arg1 + AppMain.getApp().getString(R.string.app_upgrade_text_percent));
                NotificationController.getNotification(this.owner).flags |= Notification.FLAG_NO_CLEAR;
                NotificationController.getNotification(this.owner).contentView = NotificationController.getRemoteViews(this.owner);
                NotificationController.getNotification(this.owner).contentIntent = NotificationController.getContentIntent(this.owner);
                NotificationController.getNotificationManager(this.owner).notify(this.owner.notificationId, NotificationController.getNotification(this.owner));
                return;
            // Error: clears the service's downloading flag, rebuilds the notification with the bar
            // hidden and posts the error text, using the manager kept from the start message.
            case 2:
                AppUpgradeService.downloading = false;
                NotificationController.rebuildNotification(this.owner);
                NotificationController.getRemoteViews(this.owner).setViewVisibility(R.id.download_progressbar, View.GONE);
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_text_apkname, NotificationController.getFileName(this.owner));
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_progress_text, AppMain.getApp().getString(R.string.app_upgrade_downloading_error_msg));
                NotificationController.getNotification(this.owner).contentView = NotificationController.getRemoteViews(this.owner);
                NotificationController.getNotification(this.owner).contentIntent = NotificationController.getContentIntent(this.owner);
                NotificationController.getNotificationManager(this.owner).notify(this.owner.notificationId, NotificationController.getNotification(this.owner));
                return;
            // Success: the install intent is wrapped in a PendingIntent, so tapping the
            // notification opens the installer, and the updated contents are posted.
            case 3:
                NotificationController.getRemoteViews(this.owner).setViewVisibility(R.id.download_progressbar, View.GONE);
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_text_apkname, NotificationController.getFileName(this.owner));
                NotificationController.getRemoteViews(this.owner).setTextViewText(R.id.download_progress_text, AppMain.getApp().getString(R.string.app_upgrade_download_success_install));
                NotificationController.getNotification(this.owner).flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationController.setContentIntent(this.owner, PendingIntent.getActivity(AppMain.getApp(), NotificationController.getNotification(this.owner).hashCode(), NotificationController.getInstallIntent(this.owner, AppMain.getApp()), 0));
                NotificationController.getNotification(this.owner).contentView = NotificationController.getRemoteViews(this.owner);
                NotificationController.getNotification(this.owner).contentIntent = NotificationController.getContentIntent(this.owner);
                NotificationController.getNotificationManager(this.owner).notify(this.owner.notificationId, NotificationController.getNotification(this.owner));
                // installUpdate also starts the installer right away. When a live activity is
                // present, it first cancels the notification just posted.
                NotificationController.installUpdate(this.owner, AppMain.getApp());
                // Closes the progress dialog once the installer has been launched.
                NotificationController.getDialog(this.owner).dismiss();
                return;
        }
    }
}
