/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure). No analytics service is
 * contacted: the settings are only kept for the log. Only the members the project calls are here.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Set-up of the analytics SDK.
 */
public class UMConfigure {

    /** Device type of a phone. */
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    /**
     * Registers the app key and channel before the user has agreed to data collection.
     */
    public static void preInit(Context context, String appkey, String channel) {
        log("preInit channel " + channel);
    }

    /**
     * Starts analytics for the app key, channel and device type.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        log("init channel " + channel + " device type " + deviceType);
    }

    /**
     * Turns the SDK's logging on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Writes a message to the log when logging is on.
     */
    private static void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
