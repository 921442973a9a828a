package www.com.library.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The carrier and the kind of network, written into each line of the network log.
 */
public class NetSpeedUtils {

    /** No connection. */
    public static final int NETWORK_NONE = 0;
    /** Wi-Fi (or any other non-mobile connection). */
    public static final int NETWORK_WIFI = 1;
    /** Mobile 2G. */
    public static final int NETWORK_2G = 2;
    /** Mobile 3G. */
    public static final int NETWORK_3G = 3;
    /** Mobile 4G. */
    public static final int NETWORK_4G = 4;
    /** Mobile 5G. */
    public static final int NETWORK_5G = 5;

    /** The name of the mobile carrier (e.g. "China Mobile"), or "" when there is none. */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String name = manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The kind of the connected network: NETWORK_NONE, NETWORK_WIFI, or the generation of the
     * mobile network (NETWORK_2G to NETWORK_5G; an unknown mobile kind counts as 4G).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_4G;
        }
    }
}
