/*
 * Applies ImmersionBar styles to an activity's system bars. The manufacturer check runs once at
 * class load: on a match the navigation bar gets jzyl_color_i with light icons, elsewhere
 * jzyl_color_e with dark icons. applyStatusBar colours the status bar jzyl_color_e with dark text
 * and keyboard handling on. applyImmersiveBar makes the bars transparent before setting the same
 * navigation colour.
 */
package app.util;

import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;

import com.dradera.jzyl.R;

import gw.com.sdk.app.AppMain;

public class StatusBarStyle {
    public static final boolean useDarkIcons = !isHuaweiDevice();
    public static final int themeColor = isHuaweiDevice() ? R.color.jzyl_color_i : R.color.jzyl_color_e;

    /**
     * 应用默认样式
     */
    public static void applyStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .keyboardEnable(true)
                .statusBarColor(R.color.jzyl_color_e)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .navigationBarColor(themeColor)
                .navigationBarDarkIcon(useDarkIcons)
                .init();
    }

    /**
     * 应用备用样式
     */
    public static void applyImmersiveBar(Activity activity) {
        ImmersionBar.with(activity)
                .transparentBar()
                .fitsSystemWindows(false)
                .navigationBarColor(themeColor)
                .navigationBarDarkIcon(useDarkIcons)
                .init();
    }

    /**
     * 识别为华为机型
     */
    public static boolean isHuaweiDevice() {
        String brand = Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(brand);
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight() {
        try {
            Resources resources = AppMain.getApp().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // When the dimen is missing, resourceId is 0 and getDimensionPixelSize throws, which
            // the catch turns into 0.
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
