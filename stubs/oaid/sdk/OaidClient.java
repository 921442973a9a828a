/*
 * Stand-in for the OAID (anonymous device id) SDK (oaid.sdk.OaidClient). This build has no vendor
 * id service, so every request ends in onOaidError and the app keeps its stored id.
 */
package oaid.sdk;

import android.content.Context;

/**
 * Requests the device's OAID.
 */
public class OaidClient {

    /**
     * Asks for the OAID and reports the outcome to the listener.
     */
    public static void requestOaid(Context context, OaidListener listener) {
        if (!OaidSdk.isInitialized()) {
            listener.onOaidError(new IllegalStateException("OaidSdk.init was not called"));
            return;
        }
        listener.onOaidError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
