/*
 * Forwards a toast message to the given context's own showToast, treating the context as a
 * BaseActivity and doing nothing when it is null.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

import gw.com.sdk.ui.BaseActivity;

public class ToastUtil {
    public static Toast toast;

    public static String lastMessage;

    public static long lastShownAt = 0;

    public static long lastDuration = 0;


    public static void showToast(Context context, String info) {
        BaseActivity activity = (BaseActivity) context;
        if(null != activity) {
            activity.showToast(info);
        }
    }
}
