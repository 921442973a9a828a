/*
 * Collects static and instance helpers that read device and app facts from Android APIs: OS
 * release, a per-install UUID kept in private SharedPreferences, package version data, MAC
 * address, screen size and density conversions, and status or navigation bar sizes. Several
 * lookups go through reflection on hidden or vendor-specific framework classes and return a
 * fallback (false, 0 or an empty string) when that reflection fails. getDeviceInfo composes
 * getBuildVersion and getDeviceId, getMacAddr formats bytes through parseByte, and dip2px and
 * px2dip depend on getScreenDensity. The only shared state is the lazily created singleton;
 * instances have no fields, so any instance behaves the same.
 */
package www.com.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

import www.com.library.app.Logger;

/*
 * 设备信息管理类
 */
public class DeviceUtil {
    /**
     * Filled on the first instance() call; the constructor is public, so other instances can still
     * exist, but the class has no instance fields for them to differ in.
     */
    public static DeviceUtil singleton;

    /**
     * Creates the shared instance on first use; synchronized on the class so concurrent first
     * calls cannot each create one and hand out different objects.
     */
    public static synchronized DeviceUtil instance() {
        if (singleton == null) {
            singleton = new DeviceUtil();
        }
        return singleton;
    }

    public DeviceUtil() {
    }

    /**
     * 返回 Android 系统版本
     *
     * @return String 版本号
     */
    public static String getBuildVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 返回设备标识符
     *
     * @return String 设备标识符
     */
    public static String getDeviceId(Context cx) {
        // The UUID is random, not read from hardware: it is generated once, stored under key
        // "uuid" in the private "ocr_sdk_uuid" preferences, and reused on later calls as long as
        // that preference file survives.
        final String DEVICE_ID = "uuid";
        final String APP_PREFERENCE_NAME = "ocr_sdk_uuid";

        SharedPreferences prefs = cx.getSharedPreferences(APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String unique = prefs.getString(DEVICE_ID, "");
        // An empty string counts as missing, so a stored "" is replaced by a fresh UUID.
        if (TextUtils.isEmpty(unique)) {
            unique = java.util.UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(DEVICE_ID, unique);
            // commit() writes synchronously, so the value is persisted before the method returns
            // and a following call reads the same ID.
            editor.commit();
        }
        return unique != null ? unique : "";
    }

    /**
     * 返回用户设备信息
     *
     * @return String 用户设备信息
     */
    public static String getDeviceInfo(Context cx) {
        // Yields Android#<release>#<brand>|<model>|<board>#<uuid>, with '#' between sections and
        // '|' inside the hardware section; the call may create and persist the UUID as a side
        // effect.
        return "Android" + '#' + getBuildVersion() + '#' + android.os.Build.BRAND
                + '|' + android.os.Build.MODEL + '|' + android.os.Build.BOARD + '#' + getDeviceId(cx);
    }

    /**
     * 返回用户设备信息
     *
     * @return String 用户设备信息
     */
    public static String getDeviceInfo2(Context context) {
        // Space-separated manufacturer, model, the word "Android" and the release string; the
        // context argument is not used.
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " Android " + getBuildVersion();
    }

    /**
     * Returns "" when the package lookup throws; the stack trace goes to standard error rather
     * than to Logger.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 解析一个字节
     *
     * @param b 字节数据
     * @return String 解析后字符串数据
     */
    public static String parseByte(byte b) {
        // Integer.toHexString sign-extends negative bytes, so the string is padded and only its
        // last two characters kept: 10 gives "a", then "00a", then "0a", and -1 gives "ffffffff",
        // then "ff".
        String sRet = "00" + Integer.toHexString(b);
        sRet = sRet.substring(sRet.length() - 2);
        return sRet;
    }

    /***
     * 设置MIUI 状态栏的模式
     *
     * @param window
     * @param dark   深色模式与浅色模式的区别在于 状态栏中的字体图标是否为深色
     */
    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Reads a vendor flag constant by reflection and calls the window's hidden
        // setExtraFlags(value, mask); with the flag as mask, passing the flag sets that bit and
        // passing 0 clears only that bit. Any missing class, field or method leaves result false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置魅族状态栏模式
     *
     * @param window
     * @param dark   深色模式与浅色模式的区别在于 状态栏中的字体图标是否为深色
     * @return boolean 成功执行返回true
     */
    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Flips one bit in a vendor field of the window's LayoutParams by reflection, then calls
        // setAttributes so the window applies the changed attributes; returns false when those
        // fields do not exist on this platform.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence the null receiver; the flags word is
                // per-instance and is read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public String appName(Context context) {
        String appName;
        try {
            // Any failure resolving the label resource is logged and turned into an empty string,
            // so callers never receive null.
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            Logger.e(e);
            appName = null;
        }
        return appName == null? "" : appName;
    }

    public String packageName(Activity activity) {
        String appPackageName;
        try {
            appPackageName = activity.getPackageName();
        } catch (Exception e) {
            Logger.e(e);
            appPackageName = null;
        }
        return appPackageName == null ? "" : appPackageName;
    }

    /**
     * 获取application的版本名
     * */
    public String appVersionName(Context context){
        // Same lookup as getVersionName, but failures are logged through Logger and give "".
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        }catch (Exception e){
            Logger.e(e);
            return "";
        }
    }

    /**
     * 获取application的版本号
     * */
    public int appVersionCode(Context context){
        // Returns 0 when the package lookup fails, so a result of 0 cannot be told apart from a
        // failed lookup.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        }catch (Exception e){
            Logger.e(e);
            return 0;
        }
    }

    /**
     * 判断是否有 导航栏
     */
    public boolean checkDeviceHasNavigationBar(Context mContext) {
        // Infers an on-screen bar from hardware keys only: true exactly when the device reports
        // neither a permanent menu key nor a back key. The Activity overload uses a framework
        // config flag instead.
        ViewConfiguration vc = ViewConfiguration.get(mContext);

        boolean hasMenuKey = vc.hasPermanentMenuKey();

        // 判断是否有BACK键
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        if (!hasMenuKey && !hasBackKey) {
            Logger.e("有NavigationBar");
            return true;
        } else {
            Logger.e("无NavigationBar");
            return false;
        }
    }

    /**
     * 获得系统主要版本
     *
     * @return 系统版本
     */
    public String getOSMainVersion() {
        // Only the early SDK levels are mapped to fixed strings, e.g. GINGERBREAD gives "2.3";
        // every other level falls through to the RELEASE string.
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.BASE:
                return "1.0";
            case Build.VERSION_CODES.BASE_1_1:
                return "1.1";
            case Build.VERSION_CODES.CUPCAKE:
                return "1.5";
            case Build.VERSION_CODES.DONUT:
                return "1.6";
            case Build.VERSION_CODES.ECLAIR:
                return "2.0";
            case Build.VERSION_CODES.ECLAIR_0_1:
                return "2.0.1";
            case Build.VERSION_CODES.ECLAIR_MR1:
                return "2.1";
            case Build.VERSION_CODES.FROYO:
                return "2.2";
            case Build.VERSION_CODES.GINGERBREAD:
                return "2.3";

            default:
                break;
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备MAC地址
     *
     * @return mac地址
     */
    public String getMacAddr(Context context) {
        String strMacAddr = "";
        StringBuffer buf = new StringBuffer();

        try {
            // Prefers the hardware address of the "wlan0" interface; when that interface is absent
            // it falls back to the current Wi-Fi connection info from WifiManager.
            NetworkInterface NIC = NetworkInterface.getByName("wlan0");

            if (NIC == null) {
                // MAC地址
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
                // A null WifiManager or connection info yields ""; getMacAddress returning null is
                // turned into "" by the final check.
                strMacAddr = (null == wifiInfo ? "" : wifiInfo.getMacAddress());
            } else {
                byte[] addr = NIC.getHardwareAddress();

                // An address of one byte or none gives ""; otherwise bytes are joined with ':'
                // after each but the last, e.g. {0x0a, 0x1b, 0x2c} gives "0a:1b:2c".
                if (null != addr && addr.length > 1) {
                    for (int i = 0; i < addr.length; i++) {
                        if (i == addr.length - 1) {
                            buf.append(parseByte(addr[i]));
                        } else {
                            buf.append(parseByte(addr[i])).append(':');
                        }
                    }

                    strMacAddr = buf.toString();
                } else {
                    strMacAddr = "";
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return strMacAddr == null ? "" : strMacAddr;
    }

    /**
     * 获得手机厂商
     */
    public String getDeviceManufacturer() {
        String strDeviceFrac = Build.MANUFACTURER;
        return strDeviceFrac == null ? "" : strDeviceFrac;
    }

    /**
     * 获得手机型号
     */
    public String getDeviceModel() {
        return android.os.Build.MODEL == null ? "" : android.os.Build.MODEL;
    }

    /**
     * 获取屏幕宽度像素
     */
    public int getScreenPixelsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度像素
     */
    public int getScreenPixelsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenDpWidth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp and rounds up: 1080 px at density 2.75 is 392.7, returned as 393.
        return (int) Math.ceil((float) context.getResources().getDisplayMetrics().widthPixels / density);
    }

    public int getScreenDpHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding-up conversion applied to the height.
        return (int) Math.ceil((float) context.getResources().getDisplayMetrics().heightPixels / density);
    }

    public int getPixelFromSP(Resources res, float spValue) {
        // SP units include the user's font scale as well as density, so the result changes when
        // the system font size changes.
        return getPixel(res, TypedValue.COMPLEX_UNIT_SP, spValue);
    }

    public int getPixel(Resources res, int type, float spValue) {
        // The float from applyDimension is truncated by the cast, e.g. 10.9 becomes 10, unlike
        // dip2px which adds 0.5 first.
        return (int) TypedValue.applyDimension(type, spValue, res.getDisplayMetrics());
    }

    public int getDimenHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            // Reads the resource ID from the hidden framework R$dimen class by reflection and
            // resolves it to pixels; any failure along the way returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
        }
        return statusBarHeight;
    }

    public int getNavigationBarHeight(View view) {
        int statusHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = view.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height stays 0 in that
        // case.
        if (resourceId > 0) {
            statusHeight = view.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        Logger.e("状态栏高度 ： " + statusHeight);
        return statusHeight;
    }

    /**
     * On API 17 and later, compares the physical display height with the usable height; a bar is
     * assumed present when the gap exceeds the framework bar height minus a 10 px margin. E.g.
     * real 2340, usable 2214, bar 126: the gap 126 is above 116, so 126 is returned; a gap of 0
     * gives 0.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            Point sizePoint = new Point();
            display.getSize(sizePoint);
            display.getRealSize(realSize);
            Resources resources = activity.getResources();
            int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // navi height
            int naviHeight = resources.getDimensionPixelSize(resId);
            // real height
            int realHeight = realSize.y;
            // size y
            int sizeY = sizePoint.y;
            return realHeight - sizeY > (naviHeight - 10) ? naviHeight : 0;
        }
        // Older releases lack getRealSize, so presence is inferred from missing menu and back keys
        // instead.
        boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!menu && !back) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            return res.getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    public boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // Starts from the framework config_showNavigationBar boolean when that resource exists,
        // otherwise false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The property is read through the hidden SystemProperties class: "1" forces no bar,
            // "0" forces a bar, any other value keeps the config result, and a reflection failure
            // is ignored.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public int dip2px(float dpValue, Context context) {
        final float scale = getScreenDensity(context);
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public int px2dip(float pxValue, Context context) {
        final float scale = getScreenDensity(context);
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 then
        // truncating gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    //获取设备密度
    public float getScreenDensity(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.density;
        } catch (Exception e) {
            // Falls back to density 1, so conversions then treat dp and px as equal.
            return 1;
        }
    }

    public boolean isAppInstalled(Context context, String uri)
    {
        PackageInfo info = null;
        try {
            // Presence is decided by whether PackageManager knows the given package name;
            // NameNotFoundException leaves info null, giving false.
            info = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null ? true : false;
    }

    public String getFileNameFromUrl(String url)
    {
        if(!TextUtils.isEmpty(url)) {
            if (url.contains("/")) {
                // Returns the text after the last '/', e.g. "a/b/c.png" gives "c.png" and a
                // trailing slash gives ""; null, empty or slash-free input returns null.
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }
        return null;
    }

    public boolean isPhone(String phone) {
        // Accepts exactly 11 characters starting with '1' without checking that the rest are
        // digits; a null argument throws NullPointerException.
        if(phone.startsWith("1") && phone.length()==11) {
            return true;
        } else {
            return false;
        }
    }
}
