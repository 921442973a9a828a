package www.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks the user for runtime permissions and reports the outcome to a listener. The activity must
 * pass its onRequestPermissionsResult on to this object. Refusals are remembered, so the app can
 * avoid asking again (checkRefuse).
 */
public class PermissionUtil {

    /** Preferences file holding which permissions the user refused. */
    private static final String PREFS_NAME = "permission_refused";

    /** The activity that asked, kept until the answer arrives. */
    private Activity mActivity;

    /** The request code of the pending request. */
    private int mRequestCode = -1;

    /** Told the outcome of the pending request. */
    private OnRequestPermissionResult mListener;

    /**
     * Outcome of a permission request.
     */
    public interface OnRequestPermissionResult {

        /** Every permission asked for is granted. */
        void onGranted();

        /** At least one permission asked for was refused. */
        void onRefused();
    }

    /** True when context holds permission. */
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the user refused permission before and it is still not granted. */
    public boolean checkRefuse(Activity activity, String permission) {
        return !hasPermission(activity, permission)
                && activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    /** Asks for one permission; listener hears the outcome (at once when it is already granted). */
    public void requestPermission(Activity activity, String permission, int requestCode, OnRequestPermissionResult listener) {
        request(activity, new String[]{permission}, requestCode, listener);
    }

    /** Asks for two permissions together; listener hears granted only when both are. */
    public void requestPermission(Activity activity, String permission1, String permission2, int requestCode,
                                  OnRequestPermissionResult listener) {
        request(activity, new String[]{permission1, permission2}, requestCode, listener);
    }

    /** Asks the system for those of permissions not yet granted. */
    private void request(Activity activity, String[] permissions, int requestCode, OnRequestPermissionResult listener) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        mActivity = activity;
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * The activity's onRequestPermissionsResult: for the pending request, remembers refusals and
     * tells the listener; other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mActivity == null) {
            return;
        }
        boolean allGranted = grantResults.length > 0;
        SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            editor.putBoolean(permissions[i], !granted);
            allGranted &= granted;
        }
        editor.apply();
        OnRequestPermissionResult listener = mListener;
        mActivity = null;
        mListener = null;
        mRequestCode = -1;
        if (listener != null) {
            if (allGranted) {
                listener.onGranted();
            } else {
                listener.onRefused();
            }
        }
    }

    /** Opens the system's settings page of this app, where the user can grant permissions. */
    public static void gotoPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
