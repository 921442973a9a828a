package app.util2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Window;

import gw.com.sdk.app.AppMain;

import www.com.library.app.Logger;

/**
 * State of the "change package" (vest package) mode, in which the shell app also carries the
 * trading side. In this mode an APK listener is registered: installs, updates and removals of
 * packages are recorded, and the screens that call {@link #check(Activity)} rebuild themselves
 * once after such a change.
 */
public class ChangePackageHelper {

    public static final String TAG = "ChangePackageHelper";

    /** True when the app runs as a change (vest) package. */
    public static boolean changePackage = false;

    /** Name of the last package added, replaced or removed, or null when none is pending. */
    public static String changedPackage;

    /** The registered APK listener, or null before change-package mode is switched on. */
    public static BroadcastReceiver packageReceiver;

    /**
     * Sets the mode at start-up; switching it on registers the APK listener once.
     */
    public static void setChangePackage(boolean isChangePackage) {
        changePackage = isChangePackage;
        if (isChangePackage && packageReceiver == null && AppMain.getApp() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            packageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Uri data = intent.getData();
                    changedPackage = data != null ? data.getSchemeSpecificPart() : "";
                    Logger.i(TAG, intent.getAction() + " " + changedPackage);
                }
            };
            AppMain.getApp().registerReceiver(packageReceiver, filter);
        }
    }

    /**
     * Returns whether the app runs as a change (vest) package.
     */
    public static boolean isChangePackage() {
        return changePackage;
    }

    /**
     * Forgets a recorded package change (at logout, and once it has been handled).
     */
    public static void clearState() {
        changedPackage = null;
    }

    /**
     * Called when a screen is shown or left: handles a package change recorded meanwhile.
     */
    public static void check(Activity activity) {
        if (changedPackage != null) {
            handle(activity);
        }
    }

    /**
     * Handles a recorded package change for the given screen: the change is cleared and the
     * screen is recreated, so it is built again against the changed packages.
     */
    public static void handle(Activity activity) {
        if (changedPackage == null || activity == null || activity.isFinishing()) {
            return;
        }
        Logger.i(TAG, "package changed: " + changedPackage + ", recreate " + activity.getClass().getSimpleName());
        clearState();
        activity.recreate();
    }

    /**
     * Removes the decor view's padding, so a dialog-styled window laid out afterwards really spans
     * the width it is given.
     */
    public static void adjustWindow(Window window) {
        window.getDecorView().setPadding(0, 0, 0, 0);
    }
}
