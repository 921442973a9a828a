package www.com.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import www.com.library.app.AppContances;

/**
 * Asks the system's ConnectivityManager whether the device is online and over which kind of
 * network.
 */
public class NetworkMonitor {

    /**
     * True when a network is connected. When there is none, a short toast tells the user so.
     */
    public static boolean hasNetWork() {
        boolean ready = hasNetWorkNoToast();
        if (!ready && AppMain.getApp() != null) {
            // Toasts must be shown from the main thread; callers may be on any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppMain.getApp(), AppMain.getAppString(R.string.no_network_error2), Toast.LENGTH_SHORT).show();
                }
            });
        }
        return ready;
    }

    /**
     * True when a network is connected; tells the user nothing.
     */
    public static boolean hasNetWorkNoToast() {
        return isNetworkReady(AppMain.getApp());
    }

    /**
     * True when context's ConnectivityManager reports a connected network. False without a context.
     */
    public static boolean isNetworkReady(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The kind of the connected network: AppContances.NET_WORK_WIFI_TYPE, NET_WORK_MOBILE_TYPE
     * (any other connected kind counts as mobile) or NET_WORK_NO_TYPE when offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return AppContances.NET_WORK_NO_TYPE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return AppContances.NET_WORK_WIFI_TYPE;
        }
        return AppContances.NET_WORK_MOBILE_TYPE;
    }

    /**
     * The active network of context's ConnectivityManager, or null when there is none.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
