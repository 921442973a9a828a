/*
 * Stand-in for the NetEase captcha SDK's internal helpers: logging and the network check.
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Logging and network helpers of the captcha.
 */
public class CaptchaUtils {

    private static final String TAG = "Captcha";

    /**
     * Writes a formatted message to the debug log.
     */
    public static void log(String format, Object... args) {
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    /**
     * Tells whether a network connection is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
