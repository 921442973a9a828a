/*
 * Lazily created singleton; getInstance is synchronized so concurrent first calls build one
 * instance. It reads screen width and density from the context's display metrics, and density
 * falls back to 1.0 if the lookup throws. The status bar height comes from the platform dimen, is
 * 0 when that dimen is absent, and is logged each time.
 */
package app.util;

import android.content.Context;
import android.view.View;

import app.core.base.manager.common.Logger2;

public class ScreenHelper {
    public static ScreenHelper instance = null;

    public synchronized static ScreenHelper getInstance() {
        if (instance == null) {
            instance = new ScreenHelper();
        }
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public float getScreenDensity(Context context) {
        float density = 1.0f;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
        return density;
    }

    public int getStatusBarHeight(View view) {
        int statusBarHeight = 0;
        int resourceId = view.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = view.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        Logger2.log("状态栏高度 ： " + statusBarHeight);
        return statusBarHeight;
    }
}
