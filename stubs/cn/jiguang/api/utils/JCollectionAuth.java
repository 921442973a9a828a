/*
 * Stand-in for the JiGuang core SDK (cn.jiguang.api.utils.JCollectionAuth): the switch that allows
 * or forbids the SDK to collect device data. No data is collected here; the choice is logged.
 */
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

/**
 * Holds the permission for the push SDK to collect device data.
 */
public class JCollectionAuth {

    /**
     * Allows or forbids device data collection.
     */
    public static void setAuth(Context context, boolean enable) {
        Log.d("JCollectionAuth", "device data collection " + (enable ? "allowed" : "forbidden"));
    }
}
