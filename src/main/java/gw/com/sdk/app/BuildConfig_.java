/*
 * Holds app-wide build settings in static fields that start with defaults and are filled in two
 * ways: initConfig_ overwrites nine fields with values the caller passes, and initBuildConfig
 * reads the app name, file names, kf5 keys and account prefixes from the manifest meta-data. Every
 * getter just returns the current field value, so what callers see depends on whether the matching
 * init method ran first.
 */
package gw.com.sdk.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import www.com.library.app.Logger;

public class BuildConfig_
{
    /**
     * These seven fields are set only by initBuildConfig and stay empty strings until it succeeds;
     * a key absent from the meta-data makes the getString calls below store null.
     */
    public static String APPNAME = "";
    public static String APKNAME = "";
    public static String FILENAME = "";
    public static String kf5_appid = "";
    public static String kf5_helpaddress = "";
    public static String prefix_real_account = "";
    public static String prefix_demo_account = "";
    public static boolean LOG_DEBUG = false;
    /**
     * Defaults in force until initConfig_ replaces them.
     */
    public static int VERSION_CODE = 100;
    public static String VERSION_NAME = "1.0.0";
    public static String APPLICATION_ID = "com.global";
    public static String ENV = "prd";
    public static String company = "global";
    public static String GET_JPUSH_KEY = "YOUR_JPUSH_APP_KEY";
    public static boolean UPDATE_CONFIG_SWITCH = true;
    public static String umeng_appkey = "";

    public BuildConfig_()
    {

    }

    public static String getApplicationId()
    {
        return BuildConfig_.APPLICATION_ID;
    }

    public static int getVersionCode()
    {
        return BuildConfig_.VERSION_CODE;
    }

    public static String getVersionName()
    {
        return BuildConfig_.VERSION_NAME;
    }

    public static String getUmeng_appkey()
    {
        return BuildConfig_.umeng_appkey;
    }

    public static String getENV()
    {
        return BuildConfig_.ENV;
    }

    public static String getCompany()
    {
        return BuildConfig_.company;
    }

    public static String getGetJpushKey()
    {
        return BuildConfig_.GET_JPUSH_KEY;
    }

    public static boolean isUpdateConfigSwitch()
    {
        return BuildConfig_.UPDATE_CONFIG_SWITCH;
    }

    public static boolean getLOG_DEBUG()
    {
        return BuildConfig_.LOG_DEBUG;
    }

    /**
     * Copies each argument straight into its field with no checks, so a null or empty argument is
     * stored as is and the last call wins.
     */
    public static void initConfig_(int versionCode, String versionName, String applicationId, String env, String company, String getJpushKey, boolean updateConfigSwitch, String umeng_appkey, boolean logDebug)
    {
        BuildConfig_.VERSION_CODE = versionCode;
        BuildConfig_.VERSION_NAME = versionName;
        BuildConfig_.APPLICATION_ID = applicationId;
        BuildConfig_.ENV = env;
        // The parameter shadows the static field of the same name, so the class qualifier is what
        // makes this write the field rather than assign the parameter to itself; the same holds
        // for umeng_appkey.
        BuildConfig_.company = company;
        BuildConfig_.GET_JPUSH_KEY = getJpushKey;
        BuildConfig_.UPDATE_CONFIG_SWITCH = updateConfigSwitch;
        BuildConfig_.umeng_appkey = umeng_appkey;
        BuildConfig_.LOG_DEBUG = logDebug;
    }

    public static void initBuildConfig(Context context)
    {
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo applicationInfo = null;
        try
        {
            // GET_META_DATA is needed for metaData to be filled in; without it the reads below
            // would have no bundle.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e)
        {
            // On failure applicationInfo stays null, the block below is skipped, and the meta-data
            // fields keep their earlier values.
            e.printStackTrace();
        }

        if (applicationInfo != null)
        {
            BuildConfig_.APPNAME = applicationInfo.metaData.getString("APPNAME");
            BuildConfig_.APKNAME = applicationInfo.metaData.getString("APKNAME");
            BuildConfig_.FILENAME = applicationInfo.metaData.getString("FILENAME");

            BuildConfig_.kf5_appid = applicationInfo.metaData.getString("kf5_appid");
            BuildConfig_.kf5_helpaddress = applicationInfo.metaData.getString("kf5_helpaddress");

            // A numeric manifest value is stored as an integer, so it is read with getInt and
            // joined with "" to make text: 8001 becomes "8001", while a missing key or a
            // non-integer value gives "0".
            BuildConfig_.prefix_real_account = applicationInfo.metaData.getInt("prefix_real_account") + "";
            BuildConfig_.prefix_demo_account = applicationInfo.metaData.getInt("prefix_demo_account") + "";

            Logger.e("info = " + BuildConfig_.APPNAME + ", " + BuildConfig_.APKNAME + ", " + BuildConfig_.FILENAME);
            Logger.e("info = " + BuildConfig_.kf5_appid);
            Logger.e("info = " + BuildConfig_.kf5_helpaddress + ", " + BuildConfig_.prefix_real_account + ", " + BuildConfig_.prefix_demo_account);
        }
    }
}
