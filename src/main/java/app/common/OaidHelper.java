/*
 * Holds the device OAID, which arrives asynchronously. initOaid starts the SDK request, and its
 * callback fills the static field. Until that happens, getOaid falls back to the value persisted
 * by an earlier run.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import oaid.sdk.OaidClient;
import oaid.sdk.OaidSdk;
import app.util.PrefsStore;

public class OaidHelper {


    public static String oaid = "";


    public static String setOaid(String oaid) {
        OaidHelper.oaid = oaid;
        return oaid;
    }

    public static void initOaid(Application application) {
        OaidSdk.init(application);
        OaidClient.requestOaid(application, new OaidCallback(application));
    }

    public static String getOaid(Context context) {
        if (oaid.equals("")) {
            return PrefsStore.getInstance().getString("getoaid", "");
        }

        return oaid;
    }

}
