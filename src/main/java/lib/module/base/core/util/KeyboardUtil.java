package lib.module.base.core.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard and device helpers: hides the soft keyboard, and gives the ids the app sends to its
 * servers to tell this device.
 */
public class KeyboardUtil {

    /**
     * Hides the soft keyboard that view (a field of activity) has opened.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The device id: the ANDROID_ID of this device and app signing key ("" when there is none).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI where the system still hands it to apps (before Android 10, with the phone-state
     * permission granted); otherwise the device id of {@link #getDeviceId(Context)}.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        }
        return getDeviceId(context);
    }

    /**
     * The token this device is registered under with the customer-service (KF5) user service:
     * its device id.
     */
    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }
}
