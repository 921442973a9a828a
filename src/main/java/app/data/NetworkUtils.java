/*
 * Gathers connectivity helpers built on ConnectivityManager and WifiManager. Methods without a
 * Context argument take the current activity from the AppActivities singleton. isNetworkAvailable
 * decides whether the active network is usable, and checkNetworkAndTip and isNetworkConnected
 * build on it. getIpAddress2 chooses between the Wi-Fi address and an interface walk, and
 * getNetworkType maps the active network onto this class's own type codes.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dradera.jzyl.R;

import www.com.library.app.AppActivities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * These codes belong to this class and differ from ConnectivityManager's, where mobile is 0
     * and Wi-Fi is 1, so the two sets must not be mixed.
     */
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 2;

    public static boolean isNetworkAvailable(Context activity) {
        if (activity == null) {
            return true;
        }
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // Both checks must pass: an available network that is not yet connected counts as
        // unusable.
        if (info.isConnected() && info.isAvailable()) {
            return true;
        }
        return false;
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = enNetI.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns false when there is no current activity or no usable network, and in the latter case
     * first passes the network_msg string to showNetworkTip.
     */
    public static boolean checkNetworkAndTip() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity == null) {
            return false;
        }
        if (isNetworkAvailable(activity)) {
            return true;
        }
        showNetworkTip(activity, activity.getString(R.string.network_msg));
        return false;
    }

    public static void showNetworkTip(Activity activity, String message) {
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(AppActivities.getSingleton().currentActivity());
    }

    public static String getIpAddress2() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity == null) {
            return "";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // These literals are ConnectivityManager's type constants: 1 is Wi-Fi and 0 is mobile.
        // Wi-Fi is tried first.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        NetworkInfo internetInfo = connectivityManager.getNetworkInfo(0);
        if (networkInfo != null && networkInfo.isAvailable()) {
            // WifiManager reports the address as an int, which intToIpString turns into dotted
            // form.
            return intToIpString(((WifiManager) activity.getApplicationContext().getSystemService("wifi")).getConnectionInfo().getIpAddress());
        } else if (internetInfo != null && internetInfo.isAvailable()) {
            // On mobile data the address comes from walking the network interfaces instead.
            return getLocalIpAddress();
        } else {
            return "";
        }
    }

    // The address is stored lowest byte first.
    public static String intToIpString(int ip) {
        // Each octet is shifted down and masked to 0 to 255, so 0x0100A8C0 gives 192.168.0.1. The
        // mask also keeps every octet right when a high byte of 128 or more makes the int
        // negative.
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_NONE;
        }

        int strNetworkType = TYPE_NONE;
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return TYPE_NONE;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network counts, and a connected network of another type, such as
        // Ethernet, still yields TYPE_NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                strNetworkType = TYPE_MOBILE;
            }
            Log.e("cocos2d-x", "Network strNetworkType : " + strNetworkType);
        }
        return strNetworkType;
    }
}
