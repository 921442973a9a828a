package gw.com.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;

import app.config2.AppConfig;
import app.finance.api.NewsService;
import app.presenter.AdvertisePresenter;
import app.presenter.LaunchPagePresenter;
import app.privacy.ui.ServiceProtocolDialog;
import app.ui.listener4.WelcomeConfigRunnable;
import app.ui.listener4.WelcomePermissionCallback;
import app.ui.listener4.WelcomePermissionChainCallback;
import app.ui.listener4.WelcomeTimingRunnable;

import java.io.File;

import www.com.library.app.Logger;
import www.com.library.util.PermissionUtil;

/**
 * 欢迎页: the launch screen of the trading side. It waits for the privacy consent and the start
 * permissions, initialises the app (AppMain.initParam, then the config step and
 * AppMain.initAppTerminal) and finally routes to the advertisement, the first-use guide or the
 * main tabs.
 */
public class WelcomeActivity extends BaseActivity {

    public final String TAG = "WelcomeActivity";

    /**
     * This screen as an Activity, for dialogs that subclasses build from listeners.
     */
    public Activity activityContext;

    /**
     * Time the config step started, in milliseconds; WelcomeTimingRunnable logs the elapsed time.
     */
    public long startTime = 0L;

    /**
     * The pending launch task on the app-wide handler, removed in onDestroy.
     */
    public Runnable launchTask;

    /**
     * The callback that continues startup once the permission request has been answered.
     */
    public PermissionUtil.OnRequestPermissionResult startResult;

    /**
     * Whether this start shows the launch ad an earlier start downloaded; completeInit decides it.
     */
    public boolean showAd;

    /**
     * Returns the log tag of the given welcome screen.
     */
    public static String getTag(WelcomeActivity activity) {
        return activity.TAG;
    }

    /**
     * Starts the config step: records its start time.
     */
    public static void prepare(WelcomeActivity activity) {
        activity.startTime = System.currentTimeMillis();
        Logger.i(activity.TAG, "start=" + activity.startTime);
    }

    /**
     * Finishes the launch after delay milliseconds on the app-wide handler.
     */
    public static void proceedDelayed(WelcomeActivity activity, long delay) {
        activity.launchTask = new WelcomeTimingRunnable(activity, activity.startTime);
        AppMain.getApp().getHandler().postDelayed(activity.launchTask, delay);
    }

    /**
     * Ends the init once the formula database is in place: starts the trading terminal, decides on
     * the launch ad an earlier start downloaded (its file, link and title kept in GTConfig; the image
     * moved out of the download folder), then preloads the next start's ad (advertising/queryForApp)
     * on a presenter of its own, and the launch page the config names.
     */
    public static void completeInit(WelcomeActivity activity) {
        AppMain.getApp().initAppTerminal();
        GTConfig config = GTConfig.instance();
        AdvertisePresenter launch = AdvertisePresenter.instance = new AdvertisePresenter();
        String cached = config.getStringValue("advertiseFile");
        if (cached != null) {
            launch.cacheFile = new File(AppMain.getApp().getCacheDir(), "launch_" + new File(cached).getName());
            new File(cached).renameTo(launch.cacheFile);
            launch.linkUrl = config.getStringValue("advertiseLink");
            launch.title = config.getStringValue("advertiseTitle");
            activity.showAd = launch.adReady = launch.preloadEnabled && launch.cacheFile.length() > 0;
        }
        AdvertisePresenter next = new AdvertisePresenter();
        next.setListener(() -> {
            config.setStringValue("advertiseFile", next.getCacheFile().getPath());
            config.setStringValue("advertiseLink", next.linkUrl);
            config.setStringValue("advertiseTitle", next.title);
            // without a launch ad, the return from the background shows this download
            if (!activity.showAd) {
                AdvertisePresenter.instance = next;
            }
        });
        new NewsService().getAdList(activity, String.valueOf(CFCon.ADS_FULLSCREEN_TYPE),
                result -> next.preload(result.toString()));
        LaunchPagePresenter.preloadLaunchPage(AppConfig.getInstance().configJson.optJSONObject("launchPage"));
    }

    /**
     * The welcome layout of the trading side.
     */
    public int getContentLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public int getLayoutId() {
        return getContentLayout();
    }

    /**
     * Instead of subscribing and loading at once, startup waits for the privacy consent and the
     * permission answer; the chain callback then reports the start and runs the usual steps.
     */
    @Override
    public void initData(PermissionUtil.OnRequestPermissionResult requestPermissionResult) {
        activityContext = this;
        checkUserPrivacy(new WelcomePermissionChainCallback(this, requestPermissionResult));
    }

    /**
     * Asks for the privacy consent until it has been given once, then requests the start
     * permissions. Declining closes the screen.
     */
    public void checkUserPrivacy(PermissionUtil.OnRequestPermissionResult permissionResult) {
        startResult = permissionResult;
        if (GTConfig.instance().getBooleanValue(GTConfig.PREF_USER_FIRSTPRIVATE)) {
            requestStartPermissions();
        } else {
            ServiceProtocolDialog dialog = new ServiceProtocolDialog(this, isAgreed -> {
                if (isAgreed) {
                    requestStartPermissions();
                } else {
                    finish();
                }
            });
            dialog.show();
        }
    }

    private void requestStartPermissions() {
        permissionUtil = new PermissionUtil();
        permissionUtil.requestPermission(this, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, new WelcomePermissionCallback(this));
    }

    /**
     * Startup goes on whatever the permission answer was.
     */
    public void afterPermissionRequest() {
        if (startResult != null) {
            startResult.onGranted();
        }
    }

    /**
     * Initialises the app-wide services (JPush, analytics, X5, logging): AppMain.initParam; then
     * sends the start log, and the install log while no start has been recorded.
     */
    public void initParams() {
        AppMain.getApp().initParam();
        NewsService newsService = new NewsService();
        if (!GTConfig.instance().getBooleanValue("userFirstStart")) {
            newsService.installLog(this);
        }
        newsService.reportAppStart(this);
    }

    /**
     * Lays the welcome screen out full screen.
     */
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Runs the config step once the screen is drawn.
     */
    protected void initData() {
        AppMain.getApp().getHandler().post(new WelcomeConfigRunnable(this));
    }

    @Override
    public void loadData() {
        initParams();
        initViews();
    }

    @Override
    public void bindListeners() {
        initData();
    }

    /**
     * Continues startup from the config callback.
     */
    public void proceed() {
        proceedDelayed(this, 0L);
    }

    /**
     * Leaves the welcome screen unless it is already closing.
     */
    public void finishLaunch() {
        launchTask = null;
        if (isFinishing()) {
            return;
        }
        navigateNext();
    }

    /**
     * Trading flow: the cached advertisement first (as completeInit decided), else the first-use
     * guide, else the main tabs.
     */
    public void navigateNext() {
        if (showAd) {
            Logger.i(TAG, "toAdvertise");
            Intent intent = new Intent(this, AdvertiseActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } else if (!GTConfig.instance().getBooleanValue(GTConfig.PREF_USER_HELP, false)) {
            Logger.i(TAG, "toUserHelp");
            ActivityManager.showHelpActivity(this, true, "", "");
        } else {
            Logger.i(TAG, "toMain");
            ActivityManager.showMainTab(this, "home", 0);
            finish();
        }
    }

    /**
     * Shows msg as a toast on the application, so it stays visible after this screen closes.
     */
    public void showError(String msg) {
        Toast.makeText(AppMain.getApp(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (launchTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(launchTask);
            launchTask = null;
        }
    }
}
