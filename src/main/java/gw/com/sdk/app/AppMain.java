/*
 * Application class that bootstraps the app's process and tracks whether any activity is visible.
 * onCreate does the minimal startup: asset unzip, a main-thread Handler, activity lifecycle
 * tracking, channel parsing and optional analytics pre-init. initParam, initAppTerminal and
 * initPieWebView are separate steps that other code calls later for SDK, logging and terminal
 * setup. The lifecycle callbacks count started activities in foreActivities; reaching zero
 * suspends reconnection and starts a heartbeat, and coming back cancels it, refreshes config and
 * may reconnect. The static app reference, set in the constructor, lets static helpers resolve
 * resources and process state from anywhere.
 */
package gw.com.sdk.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.app.sdk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.main_account.LoginActivity;

import app.config2.AppConfig;
import app.presenter.AdvertisePresenter;
import app.common.ReconnectManager;
import app.ui.listener4.config.ConfigUpdater;
import app.me.settings.system.SystemSettingConfig;
import app.util2.BuildEnv;
import app.util2.CacheUtils;
import app.util2.ChannelUtil;
import app.util2.LogUtil;

import app.common.OaidHelper;
import app.callback.ResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ad.timing.AdTimeRecorder;

import www.com.library.app.AppActivities;
import www.com.library.app.AppContances;
import www.com.library.app.ExceptionLogger;
import www.com.library.app.LogModel;
import www.com.library.app.LogService;
import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

/**
 * 整个APP生命周期Application
 *
 */

public class AppMain extends Application {

    public boolean startFlag = true;//是否为启动
    /**
     * Set by changedThemeMode and read by setThemeMode, so a theme chosen once is reapplied to
     * each new context.
     */
    public boolean isNight = false;//是否是夜间
    public static String PROCESS;
    public static AppMain app;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; 0 means no started
     * activity, which is what opens the background path.
     */
    public int foreActivities = 0;// 记录前台的Activities数量
    /**
     * Created in onCreate, which runs on the main thread, so it posts to the main looper; it is
     * null before onCreate.
     */
    public Handler mHandler;// 全局Handler
    public Gson gson = new GsonBuilder().create();//Json
    public SystemSettingConfig mSystemSettingConfig;
    /**
     * Changed only through setUseLocalConfig, which AppMainS calls during onCreate with its
     * subclass's answer.
     */
    public boolean useLocalConfig = false;

    static {
        // Runs on class load, before any instance exists; initPieWebView reassigns the same value
        // before comparing process names.
        PROCESS = BuildConfig_.getApplicationId();
    }

    public AppMain() {
        // Published in the constructor so getApp works in attachBaseContext and before onCreate.
        app = this;
    }

    //Dex分包
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }


    public static AppMain getApp() {
        return app;
    }

    public static String[] getAppArrayString(int id) {
        // Prefers the current activity's resources so the text follows that activity's
        // configuration; falls back to the Application when no activity is tracked, e.g. during
        // startup.
        Activity act = AppActivities.getSingleton().currentActivity();
        if (act != null) {
            return act.getResources().getStringArray(id);
        } else {
            return getApp().getResources().getStringArray(id);
        }
    }

    /**
     * Same activity-first lookup as getAppArrayString, for integer arrays.
     */
    public static int[] getAppIntString(int id) {
        Activity act = AppActivities.getSingleton().currentActivity();
        if (act != null) {
            return act.getResources().getIntArray(id);
        } else {
            return getApp().getResources().getIntArray(id);
        }
    }

    public static String getAppString(int id) {
        Activity act = AppActivities.getSingleton().currentActivity();
        if (act != null) {
            return act.getString(id);
        } else {
            return getApp().getString(id);
        }
    }

    /**
     * The args fill the string resource's format placeholders, with the same activity-first
     * lookup.
     */
    public static String getAppString(int id, Object... args) {
        Activity act = AppActivities.getSingleton().currentActivity();
        if (act != null) {
            return act.getString(id, args);
        } else {
            return getApp().getString(id, args);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns strNull for null or whitespace-only input, e.g. getString("  ", "x") gives "x";
     * initPieWebView uses this to default a missing process name.
     */
    public String getString(String str, String strNull) {
        return isEmpty(str) ? strNull : str;
    }

    public String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the shell getprop tool and keeps only the first output line; returns null on
            // IOException, and null also if the command prints nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off push personal-information collection at the earliest point; initParam turns it
        // back on just before JPush.init, and only when the global flag is enabled.
        JCollectionAuth.setAuth(getApp(), false);//关闭新版“个人敏感信息”收集

        // Runs first in onCreate so unpacked files exist before later setup; a failure is only
        // logged.
        initUpZipAssets();

        mHandler = new Handler();

        Logger.i("appMain", "新的Application");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // The counter is shared by both callbacks, which are delivered on the main thread,
                // so it needs no locking.
                foreActivities--;
                Logger.e("ActivityLifecycleCallbacks onActivityStopped " + foreActivities);
                // Both checks must hold: the stop leaves zero started activities and the process
                // no longer reports foreground importance. Example: one activity, the user presses
                // Home, the count goes from 1 to 0, and this branch suspends reconnection, marks
                // the terminal as running in the background and starts the heartbeat.
                if (foreActivities == 0 && !isAppOnForeground()) {
                    // 应用退到后台
                    ReconnectManager.getInstance().reconnectSuspended = true;
                    AppTerminal.instance().setBackRunState(true);//设置成后台状态
                    ReconnectManager.getInstance().scheduleHeartbeat();//开启心跳
                    Logger.e("ActivityLifecycleCallbacks 从前台回到后台");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreActivities++;
                Logger.e("ActivityLifecycleCallbacks onActivityStarted " + foreActivities);
                // Handles the first activity started after the app was in the background. The
                // suspended flag is read here before the block below clears it, so the config
                // refresh is decided now and only its work is posted.
                if (foreActivities == 1 && isAppOnForeground()) {
                    if (ReconnectManager.getInstance().reconnectSuspended) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-requests configuration with the popup allowed and no caller
                                // callback, so the default self-releasing updater is used.
                                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                                    Logger.i("ActivityLifecycleCallbacks", "从后台进入到前台,需要重新请求配置文件");
                                    setConfigPresenter(activity, true, null);
                                }
                            }
                        });
                    }
                }
                // 应用从后台回到前台 需要做的操作
                if (isAppOnForeground() && ReconnectManager.getInstance().reconnectSuspended) {
                    // 程序从后台回到前台
                    ReconnectManager.getInstance().reconnectSuspended = false;
                    // Reached only while the suspended flag was set, and that flag was just
                    // cleared, so a second started activity does not repeat this block; the
                    // heartbeat started on backgrounding stops and the terminal returns to
                    // foreground state.
                    ReconnectManager.getInstance().cancelHeartbeat();//关闭心跳
                    AppTerminal.instance().setBackRunState(false);//完全置成前台状态
                    Logger.e("ActivityLifecycleCallbacks 从后台回到前台" + NetworkMonitor.hasNetWorkNoToast() + !GTConfig.instance().mHasKickOut + !(activity instanceof LoginActivity) + GTConfig.instance().hasShowMain);
                    //是否需要重连:判断是否有网络，是否被踢，是否有LoginActivity，是否已经显示主页
                    if (NetworkMonitor.hasNetWorkNoToast() && !GTConfig.instance().mHasKickOut && !(activity instanceof LoginActivity) && GTConfig.instance().hasShowMain) {
                        Logger.e("ActivityLifecycleCallbacks 从后台回到前台 进入重连判断方法。。。");
                        // Reconnect is requested only with network, no kick-out, a non-login
                        // activity and the main screen already shown; otherwise resuming just
                        // clears the background state.
                        ReconnectManager.getInstance().requestReconnect();
                    }
                    Logger.i("ActivityLifecycleCallbacks", " activity = " + activity);
                    // Shows an advertisement on the activity that brought the app back, whether or
                    // not a reconnect was requested.
                    AdvertisePresenter.getInstance().showOnActivity(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("application", "---- onActivityResumed: " + activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppActivities.getSingleton().popActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Keeps the AppActivities stack in step with creation and destruction;
                // currentActivity in the resource helpers reads that stack.
                AppActivities.getSingleton().pushActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

        });

        ChannelUtil channelUtil = new ChannelUtil();
        // Reads the channel, using a default when none is found, and parses its data before any
        // SDK init that reports the channel.
        String channel = channelUtil.getChannelOrDefault(getApp());
        channelUtil.parseChannelData(channel);

        // Only the pre-init happens here; the full UMConfigure.init runs later in initParam.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            Logger.i("appMain", "onCreate-友盟预初始化");
            UMConfigure.preInit(this, BuildConfig_.getUmeng_appkey(), channelUtil.getChannelOrDefault(this));
        }
        // Routes ActionCountUtil events to AnalyticsCountListener.
        ActionCountUtil.getInstance().setCountListener(new AnalyticsCountListener());
    }

    /**
     * Whitespace counts as empty: both "" and "  " return true.
     */
    public boolean isEmpty(String content) {
        if (content == null) return true;
        if (content.trim().length() == 0) return true;
        return false;
    }

    /**
     * 初始化系统参数
     */
    public void initParam() {

        // Order matters: time formatting, ad timing and GTConfig preferences are set up before the
        // SDKs and loggers below, which read GTConfig values such as the root log directory.
        StringFormatter.instance().initTime(AppTerminal.instance().getZoneType());
        AdTimeRecorder.init(this);
        GTConfig.instance().readPreference(this);

        initUMConfig();

        // OAID, performance monitoring and push are all skipped when the global flag is off.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            OaidHelper.initOaid(this);

            // The production key is used only when logging is off and the build is production; any
            // other combination uses the test key.
            if (BuildEnv.getLogOff() && BuildEnv.getPrd()) {
                NBSAppAgent.setLicenseKey(getString(R.string.tingyun_key_prd)).setStartOption(511).withLocationServiceEnabled(false).start(getApplicationContext());
            } else {
                NBSAppAgent.setLicenseKey(getString(R.string.tingyun_key_uat)).setStartOption(511).withLocationServiceEnabled(false).start(getApplicationContext());
            }

            if (!BuildEnv.getLogOff()) {
                JPushInterface.setDebugMode(true);
            }

            Logger.i("appMain", "极光初始化");
            // Re-enables the collection that onCreate disabled, right before JPush starts.
            JCollectionAuth.setAuth(getApp(), true);
            JPushInterface.init(this);
        }

        // With logging off, both loggers are disabled; otherwise a LogService is started, and a
        // failure to start it is printed without stopping initialization.
        if (BuildEnv.getLogOff()) {
            Logger.disableLogger();
            LogUtil.disable();
        } else {
            try {
                Intent logIntent = new Intent(this, LogService.class);
                startService(logIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        //初始化框架监听
        ExceptionLogger.registerException(GTConfig.instance().getRootLogDirectory());
        LogModel.getInstance().init(getApplicationContext());

        // Web engine setup is skipped when the monkey test tool is driving the device.
        if (!isMonkeyRunning()) {
            QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

                @Override
                public void onViewInitFinished(boolean arg0) {
                    Log.e("app", " onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            //x5内核初始化接口
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int arg0) {
                    Log.d("app", "onDownloadFinish");
                }

                @Override
                public void onDownloadProgress(int arg0) {
                    Log.d("app", "onDownloadProgress:" + arg0);
                }

                @Override
                public void onInstallFinish(int arg0) {
                    Log.d("app", "onInstallFinish");
                }
            });
            // Read only for the diagnostic log line below.
            String buidler = getSystemProperty("ro.build.version.incremental");
            String carrier = Build.MANUFACTURER;
            Logger.e("buidler = " + buidler + ",carrier = " + carrier);
            // Devices whose manufacturer string matches this value get only preInit, and all
            // others run the full initX5Environment; both calls use the same callback, which logs
            // whether view init finished.
            if (carrier.equals("Xiaomi")) {
                QbSdk.preInit(getApplicationContext(), callback);
            } else {
                QbSdk.initX5Environment(getApplicationContext(), callback);
            }
        }
    }

    public boolean isMonkeyRunning(){
        // ActivityManager.isUserAMonkey reports whether the UI is being driven by the monkey test
        // tool.
        return android.app.ActivityManager.isUserAMonkey();
    }

    private void initUMConfig() {
        ChannelUtil channelUtil = new ChannelUtil();
        // Full init with the same channel as the pre-init in onCreate, phone device type and a
        // null last argument; SDK logging is then switched off.
        UMConfigure.init(this, BuildConfig_.getUmeng_appkey(), channelUtil.getChannelOrDefault(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        Logger.i("appMain", "初始化友盟");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Copies the formula database into GTConfig's root directory. The target is created empty when
     * missing, so the length check below copies both when it was missing and when an earlier copy
     * left it empty; a non-empty file is left untouched.
     */
    public void copyFormular() {
        String rootDir = GTConfig.instance().getRootDirectory();
        InputStream myInput = null;
        String dbName = AppContances.ASSETS_DB;
        try {
            File directory = new File(rootDir);
            File f = new File(rootDir + "/" + dbName);
            Logger.e("copyFormular::" + f.getPath());
            if (!directory.exists()) {
                directory.mkdirs();
            }
            if (!f.exists()) {
                Logger.e("创建文件！！！");
                f.createNewFile();
            }
            if (f.length() < 1) {
                int i;
                byte[] buffer = new byte[1024];
                File cache = new File(CacheUtils.cacheDir + "/" + dbName);
                Log.d("CacheUtils", "copyFormular::" + cache.getPath() + ", " + cache.exists());

                // A copy in CacheUtils.cacheDir takes precedence over the bundled asset.
                if (cache.exists()) {
                    try {
                        myInput = new FileInputStream(cache);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    AssetManager am = getApp().getResources().getAssets();
                    try {
                        myInput = am.open(dbName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Logger.e("复制formular.db到sd卡指定路径！！！" + f.getPath() + f.exists());
                FileOutputStream myOutput = new FileOutputStream(f);
                try {
                    // Copies in 1 KB chunks until read returns -1.
                    while ((i = myInput.read(buffer)) != -1) {
                        myOutput.write(buffer, 0, i);
                    }
                    myOutput.flush();
                } catch (IOException e) {
                    // A failed write deletes the partial file, so the next call sees it as missing
                    // and copies again; the rethrown error is caught and printed by the outer
                    // handlers.
                    f.delete();
                    myOutput.close();
                    throw e;
                }
                myInput.close();
                myOutput.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换主题 night or day
     *
     * @param mode
     */
    public void changedThemeMode(Context context, int mode) {
        // Any style other than DayTheme counts as night; setTheme affects only views inflated
        // afterwards, so call it before the context builds its views.
        isNight = mode != R.style.DayTheme;
        context.setTheme(mode);
    }

    public boolean hasReadPhone() {
        boolean b = true;
        try {
            //android.permission.READ_PHONE_STATE权限状态检查
            if (getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) != 0) {
                // checkPermission returns 0 for PERMISSION_GRANTED; any other result or an
                // exception reports the permission as missing.
                b = false;
            }
        } catch (Exception e) {
            Logger.i("Exception-e=" + e.getMessage());
            b = false;
        }
        return b;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 应用程序是否在前台运行
     *
     * @return
     */
    public static boolean isAppOnForeground() {
        try {
            // Foreground means a process whose name equals the package name and whose importance
            // is IMPORTANCE_FOREGROUND. A missing service, a null process list or an exception all
            // return false, and differently named processes of the app are ignored.
            ActivityManager activityManager = (ActivityManager) getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApp().getPackageName();
            if (activityManager == null) return false;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) return false;
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.i("Exception-e=" + e.getMessage());
        }

        return false;
    }

    /**
     * 程序是否在运行
     *
     * @return
     */
    public static boolean isAppRun() {
        try {
            // Like isAppOnForeground but with any importance: true as soon as a process with the
            // package name is listed.
            ActivityManager activityManager = (ActivityManager) getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = getApp().getPackageName();
            if (activityManager == null) return false;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) return false;
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.i("Exception-e=" + e.getMessage());
        }

        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.i("======onTrimMemory level========" + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.i("======onLowMemory========");
    }

    @Override
    public Resources getResources() {
        // Pins the font scale to 1 on every lookup, so the system text-size setting is ignored;
        // e.g. a user scale of 1.3 is reset to 1 before the resources are returned.
        Resources res = super.getResources();

        if (res != null) {
            final Configuration configuration = res.getConfiguration();
            if (configuration.fontScale != 1) {
                //设置正常字体大小的倍数
                configuration.fontScale = 1;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void initUpZipAssets() {
        // Used to log the unzip duration in milliseconds.
        long time = System.currentTimeMillis();
        Log.i("", "start-time=" + time);
        try {
            CacheUtils.unzipAssets(getApp(), "abtc.zip");
            /**
             * 结束时间- 开始时间 = 使用时间 1s =1000ms 1ms = 1000us 1us = 1000ns
             */
            Log.i("", "end-time=" + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置更新的Presenter请求
     *
     * @param activity      Context
     * @param isShow        是否弹窗
     * @param mMvpRequestStatus 主动请求时的回调
     */
    public void setConfigPresenter(Activity activity, boolean isShow, ResultCallback mMvpRequestStatus) {
        // Reuses an existing updater and builds a new one only when none exists, so a callback
        // passed while an updater is still held is ignored.
        if (mcPresenter == null) {
            Logger.i("versions", "mcPresenter == null");
            if (mMvpRequestStatus == null) {
                Logger.i("versions", "mMvpRequestStatus == null");
                // The default callback drops the updater after success or failure, so the next
                // call builds a fresh one.
                mcPresenter = new ConfigUpdater(new ResultCallback() {
                    @Override
                    public void successShow(int data) {
                        if (mcPresenter != null) {
                            mcPresenter.setListener(null);
                            mcPresenter = null;
                        }
                    }

                    @Override
                    public void failShow(int json, String info) {
                        if (mcPresenter != null) {
                            mcPresenter.setListener(null);
                            mcPresenter = null;
                        }
                    }
                });
            } else {
                Logger.i("versions", "mMvpRequestStatus != null");
                // With a caller callback, this class does not release the updater, so it stays for
                // later calls.
                mcPresenter = new ConfigUpdater(mMvpRequestStatus);
            }
        }
        mcPresenter.checkUpdate(activity, isShow);
    }

    public ConfigUpdater mcPresenter = null;

    /**
     * 设置主题
     */
    public void setThemeMode(Context context) {
        // Reapplies the theme chosen through changedThemeMode.
        if (isNight) {
            context.setTheme(R.style.NightTheme);
        } else {
            context.setTheme(R.style.DayTheme);
        }
    }

    public boolean isUseLocalConfig() {
        return useLocalConfig;
    }

    public void setUseLocalConfig(boolean useLocalConfig) {
        this.useLocalConfig = useLocalConfig;
    }

    public void setSystemSettingConfig(SystemSettingConfig config) {
        this.mSystemSettingConfig = config;
    }

    //修复OPPO手机闪退问题
    private void fixOppoAssetManager() {
        // When the device info matches one of the listed model strings, stops the finalizer
        // watchdog thread through reflection; any reflective failure is printed and ignored.
        String deviceInfo = DeviceUtil.getDeviceInfo(this);

        if (!TextUtils.isEmpty(deviceInfo)) {
            Logger.i("tester", "device-" + deviceInfo);
            if (deviceInfo.contains("OPPO R9")
                    || deviceInfo.contains("OPPO R7")
                    || deviceInfo.contains("OPPO A")
                    || deviceInfo.contains("R7PLUS")
                    || deviceInfo.contains("360 1809 A01")

                    ) {
                try {
                    Logger.i("tester", "关闭掉FinalizerWatchdogDaemon");
                    //关闭一个watchdogdemon的线程
                    Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

                    // stop is declared on the superclass, and the INSTANCE field holds the object
                    // it is invoked on.
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);

                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);

                    method.invoke(field.get(null));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void clearOnceList() {
        // Clears the AdTimeRecorder entry for each key in GTConfig's once list; an empty list does
        // nothing.
        ArrayList<String> list = GTConfig.instance().getOnceList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String once = list.get(i);
                Logger.e("clearOnceList = " + once);
                AdTimeRecorder.clear(once);
            }
        }
    }

    public void initAppTerminal() {
        // The listener is subscribed first; the terminal is then initialized with the config
        // content, root directory, assets and the listener's class name in slash-separated form.
        GTSDataListener.instance().subscribe();//订阅回调
        //初始化组件之前初始化DataListener单例
        AppTerminal.instance().initTerminal(AppConfig.getInstance().configContent, GTConfig.instance().getRootDirectory(), getAssets(), "gw/com/sdk/terminal/GTSDataListener");
        // Runs after initTerminal: registers the listener, loads the close-time JSON and sets the
        // language.
        AppTerminal.instance().addGTSDataListener();
        AppTerminal.instance().LoadCloseTime(AppConfig.getInstance().closeTimeJsonStr);
        Log.i("appMain", "addGTSDataListener" + AppConfig.getInstance().closeTimeJsonStr);
        AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
    }

    public void initPieWebView() {
        // Only on Android 9 and later, and only outside the main process: that process gets its
        // own WebView data directory named after it, or "bt_gl" when its name is unknown; errors
        // are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            PROCESS = BuildConfig_.getApplicationId();
            if (!AppMain.PROCESS.equals(processName)) {//判断不等于默认进程名称
                try {
                    WebView.setDataDirectorySuffix(getString(processName,
                            "bt_gl"));
                } catch (Exception ex) {
                }
            }
        }
    }

    public String getProcessName(Context cxt) {
        // Finds this process by matching its pid; returns null for a null context or when no entry
        // matches.
        if (null == cxt) return null;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
