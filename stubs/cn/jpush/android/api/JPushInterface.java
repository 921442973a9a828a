/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface). There is no push service
 * here: the calls are recorded in the log so that the app can run. Only the members the project
 * calls are here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * Entry point of the push SDK.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static boolean initialized;

    /**
     * Turns the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * Starts the push SDK; without a push service this only marks it started.
     */
    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName() + " (no push service in this build)");
        }
    }

    /**
     * Records that the user opened the notification with the message id, from the given channel.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.d(TAG, "notification opened: " + msgId + " channel " + whichPushSDK
                + (initialized ? "" : " (SDK not started)"));
    }

    /**
     * Sets the alias the device is pushed to, under the operation's sequence number.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.d(TAG, "setAlias #" + sequence + ": " + alias + " (no push service in this build)");
    }

    /**
     * Removes the device's alias, under the operation's sequence number.
     */
    public static void deleteAlias(Context context, int sequence) {
        Log.d(TAG, "deleteAlias #" + sequence + " (no push service in this build)");
    }

    /**
     * Sets the tags the device is pushed to, under the operation's sequence number.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Log.d(TAG, "setTags #" + sequence + ": " + tags + " (no push service in this build)");
    }
}
