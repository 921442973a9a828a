/*
 * Drives the visible side of an upgrade. It opens the upgrade dialog on the main or settings
 * screen, posts and updates the download notification, and builds and launches the APK install
 * intent. Its NotificationHandler receives download events and reaches this controller's state
 * through the static accessors. postNotification or buildNotification must run before that handler
 * touches the notification, remote views or content intent. The same handler is passed to each
 * dialog created here, so download messages come back to this controller's dialog and
 * notification. installApk ends the flow by cancelling the notification and starting the installer
 * from the current activity.
 */
package app.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;

import java.io.File;

import www.com.library.app.AppActivities;

public class NotificationController {
    /**
     * Fixed id used for every notify and cancel, so each update replaces the same notification in
     * place instead of stacking new ones.
     */
    public final int notificationId = 291;
    public String fileName = BuildConfig_.FILENAME;
    public String apkName = BuildConfig_.APKNAME;
    public RemoteViews remoteViews;
    /**
     * Created with this controller as owner and handed to UpgradeDialog, which passes it on to the
     * download service, so its messages update this controller's dialog and notification.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new NotificationHandler(this);
    public NotificationManager notificationManager;
    public Notification notification;
    public PendingIntent contentIntent;
    public UpgradeDialog dialog;

    /**
     * These static accessors let NotificationHandler read and replace this controller's state;
     * they add no logic of their own.
     */
    public static RemoteViews getRemoteViews(NotificationController controller) {
        return controller.remoteViews;
    }

    public static UpgradeDialog getDialog(NotificationController controller) {
        return controller.dialog;
    }

    public static void refreshNotification(NotificationController controller) {
        controller.postNotification();
    }

    public static String getFileName(NotificationController controller) {
        return controller.fileName;
    }

    public static Notification getNotification(NotificationController controller) {
        return controller.notification;
    }

    public static PendingIntent getContentIntent(NotificationController controller) {
        return controller.contentIntent;
    }

    public static NotificationManager getNotificationManager(NotificationController controller) {
        return controller.notificationManager;
    }

    public static void rebuildNotification(NotificationController controller) {
        controller.buildNotification();
    }

    public static RemoteViews setRemoteViews(NotificationController controller, RemoteViews rv) {
        controller.remoteViews = rv;
        return rv;
    }

    public static void installUpdate(NotificationController controller, Context context) {
        controller.installApk(context);
    }

    /**
     * Builds a fresh notification, remote views and content intent like postNotification, but
     * neither fetches the manager nor posts. The handler's error path then posts it with the
     * manager kept from an earlier postNotification.
     */
    private void buildNotification() {

        if (this.notificationManager != null) {
            this.notification = null;
        }

        this.remoteViews = new RemoteViews(AppMain.getApp().getPackageName(), R.layout.notify_download_dialog);
        this.notification = new Notification(R.mipmap.config, AppMain.getApp().getString(R.string.app_upgrade_going_now), System.currentTimeMillis());
        // The request code is the new notification's hash, and the empty Intent only gives the
        // notification a content intent. FLAG_IMMUTABLE exists from API 23 (M), so older versions
        // pass no flags.
        this.contentIntent = PendingIntent.getActivity(AppMain.getApp(), this.notification.hashCode(), new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        this.notification.contentView = this.remoteViews;
        this.notification.contentIntent = this.contentIntent;
        // Auto-cancel lets a tap dismiss the notification. While downloading, the handler adds
        // FLAG_NO_CLEAR so Clear all leaves it in place.
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    public static PendingIntent setContentIntent(NotificationController controller, PendingIntent pi) {
        controller.contentIntent = pi;
        return pi;
    }

    /**
     * Shows the optional upgrade dialog only when no dialog is held and the foreground activity is
     * MainActivity or AppSettingActivity. Otherwise the call is ignored and nothing is queued.
     */
    public void showUpgradeDialog(String urlString, String content) {
        if (this.dialog == null) {
            Activity currentAct = AppActivities.getSingleton().currentActivity();
            if (currentAct instanceof MainActivity || currentAct instanceof AppSettingActivity) {
                this.dialog = new UpgradeDialog(currentAct, content, urlString, handler, false);
                this.dialog.show();
            }
        }
    }

    public static Intent getInstallIntent(NotificationController controller, Context context) {
        return controller.buildInstallIntent(context);
    }

    /**
     * Same guards as showUpgradeDialog, but passes forceUpdate true, which hides the later button
     * and close icon and makes the dialog non-cancelable.
     */
    public void showForceUpgradeDialog(String urlString, String content) {
        if (this.dialog == null) {
            Activity currentAct = AppActivities.getSingleton().currentActivity();
            if (currentAct instanceof MainActivity || currentAct instanceof AppSettingActivity) {
                this.dialog = new UpgradeDialog(currentAct, content, urlString, handler, true);
                this.dialog.show();
            }
        }
    }

    /**
     * Fetches the system NotificationManager, builds the notification and posts it at once under
     * notificationId. The handler's start message calls this first, so later progress updates have
     * a manager and a notification to use.
     */
    private void postNotification() {
        Context context = AppMain.getApp();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification(R.mipmap.config, AppMain.getApp().getString(R.string.app_upgrade_going_now), System.currentTimeMillis());
        this.remoteViews = new RemoteViews(AppMain.getApp().getPackageName(), R.layout.notify_download_dialog);
        this.contentIntent = PendingIntent.getActivity(context, this.notification.hashCode(), new Intent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        this.notification.contentView = this.remoteViews;
        this.notification.contentIntent = this.contentIntent;
        this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.notificationManager.notify(this.notificationId, this.notification);
    }

    /**
     * Cancels the posted notification and clears both references. Later handler messages need
     * postNotification again before they can notify.
     */
    private void dismissNotification() {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(this.notificationId);
            this.notificationManager = null;
        }
        if (this.notification != null) {
            this.notification = null;
        }

    }

    /**
     * Builds an ACTION_VIEW intent for the APK at the config root directory plus apkName. If the
     * file does not exist, the intent is returned with no data, type or flags.
     */
    private Intent buildInstallIntent(Context context) {
        File apkFile = new File(GTConfig.instance().getRootDirectory() + "/" + this.apkName);
        Intent installIntent = new Intent("android.intent.action.VIEW");
        if (apkFile.exists()) {
            Uri apkUri = Uri.fromFile(apkFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK lets the intent start from a non-activity context, such as when the
            // notification's PendingIntent fires.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        return installIntent;
    }

    /**
     * Runs only when a live foreground activity exists. The notification is cancelled first, then
     * the installer is started from that activity.
     */
    private void installApk(Context context) {
        Intent installIntent = this.buildInstallIntent(context);
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            this.dismissNotification();
            activity.startActivity(installIntent);
        }

    }
}
