/*
 * Stand-in for the OAID (anonymous device id) SDK (oaid.sdk.OaidSdk). No vendor id service is
 * present; init only records the application.
 */
package oaid.sdk;

import android.content.Context;

/**
 * Set-up of the OAID SDK.
 */
public class OaidSdk {

    private static Context appContext;

    /**
     * Prepares the SDK for the application.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Tells whether init has run.
     */
    static boolean isInitialized() {
        return appContext != null;
    }
}
