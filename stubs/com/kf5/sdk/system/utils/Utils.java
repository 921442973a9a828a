/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.utils.Utils). Only the members the
 * project calls are here.
 */
package com.kf5.sdk.system.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device helpers.
 */
public class Utils {

    /**
     * Returns the device's Android id, or an empty text when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
