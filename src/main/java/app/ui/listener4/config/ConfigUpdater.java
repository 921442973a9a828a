/*
 * Checks for and fetches a newer remote config. checkUpdate posts the device parameters to one of
 * several configured hosts. VersionCheckCallback retries other hosts on failure and calls
 * downloadConfig when the version differs. ConfigFileContentCallback then applies the file. A
 * static isUpdating flag keeps checks from overlapping, and retryCount picks the host.
 */
package app.ui.listener4.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.presenter.BasePresenter;
import app.util2.BuildEnv;
import app.util2.ChannelUtil;

import app.callback.ResultCallback;

import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;

import www.com.library.app.AppActivities;
import www.com.library.model.DataItemResult;
import www.com.library.util.RequestManager;

/**
 * 配置更新器.
 */
public class ConfigUpdater extends BasePresenter {

    /**
     * Static, so one in-flight check is shared by all instances. Every path that gives up must
     * clear it, or later checks keep failing at once.
     */
    public static boolean isUpdating;
    public String TAG = "versions";
    /**
     * Filled by checkUpdate and reused as the GET parameters in downloadConfig, so it is empty if
     * no check ran first.
     */
    public HashMap params = new HashMap();
    public ResultCallback callback;
    public String paramsJson = "";
    /**
     * Increased by VersionCheckCallback on each failure. Its value modulo the URL count picks the
     * host.
     */
    public int retryCount = 0;
    /**
     * Loaded once by getCurrentUrl and then kept. The failure callback reads its length, which is
     * safe because a request is only sent after this was loaded.
     */
    public JSONArray updateUrls;//加载配置需要的域名列表

    public ConfigUpdater( ResultCallback callback ) {
        this.callback = callback;
    }

    public static String getTag( ConfigUpdater updater ) {
        return updater.TAG;
    }

    /**
     * Cycles through the list: with 3 URLs, retryCount 0, 1, 2, 3 picks indices 0, 1, 2, 0.
     * Math.abs keeps the index non-negative. A missing key or an empty array (modulo by zero)
     * throws, is caught and returns null, which checkUpdate treats as failure.
     */
    private String getCurrentUrl() {
        try {
            //从本地配置中读取更新配置文件需要的域名列表.
            if (updateUrls == null) {
                updateUrls = AppConfig.getInstance().configJson.getJSONArray("updateConfigFileUrls");
            }
            return updateUrls.optString(Math.abs( this.retryCount % this.updateUrls.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows nothing unless the foreground activity is a BaseActivity. runOnUiThread lets this be
     * called from a network callback thread.
     */
    public void showExitDialog() {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if ((activity instanceof BaseActivity)) {
            activity.runOnUiThread(new ExitDialogTask(this, activity));
        }
    }

    /**
     * Static bridge so the callback classes can reach the private helper.
     */
    public static String replaceHostFor( ConfigUpdater updater, String requestUrl, String resultUrl ) {
        return updater.replaceHost(requestUrl, resultUrl);
    }

    /**
     * Static bridge to the private comparison, used by ConfigFileContentCallback.
     */
    public static boolean isQuoteTypeChanged( ConfigUpdater updater, JSONArray oldTypes, JSONArray newTypes ) {
        return updater.compareQuoteTypes(oldTypes, newTypes);
    }

    /**
     * Puts the request host (with any explicit port) in place of the result host, so the file
     * comes from the host that answered. For example, request host h1 on port 8080 and result host
     * h2 without a port turn every "h2" substring in resultUrl into "h1:8080". A malformed URL
     * returns resultUrl unchanged.
     */
    private String replaceHost( String requestUrl, String resultUrl) {
        try {
            URL url = new URL(requestUrl);
            String host = url.getHost();
            int p = url.getPort();
            if (p != -1) {
                host += ":" + p;
            }
            Log.i("versions", " requestHost = " + host);
            URL url2 = new URL(resultUrl);
            String host2 = url2.getHost();
            p = url2.getPort();
            if (p != -1) {
                host2 += ":" + p;
            }
            Log.i("versions", " resultHost = " + host2);
            return resultUrl.replace(host2, host);
        } catch (MalformedURLException  e) {
            e.printStackTrace();
        }
        return resultUrl;
    }

    /**
     * Items are compared by position and only on hasNeed. For example, two 4-item lists where item
     * 2 flips hasNeed count as changed, and a length difference always does.
     */
    private boolean compareQuoteTypes( JSONArray oldTypes, JSONArray newTypes) {
        DataItemResult oldItems = HomeMenu.parseItemArray(oldTypes);
        DataItemResult newItems = HomeMenu.parseItemArray(newTypes);
        if (oldItems.getDataCount() != newItems.getDataCount()) {
            return true;
        }
        for (int i = 0; i < oldItems.getDataCount(); i++) {
            if (oldItems.getItem(i).getBoolean("hasNeed")!= newItems.getItem(i).getBoolean("hasNeed")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检测配置文件是否更新.
     */
    public void checkUpdate( Activity activity, boolean needRestart) {
        // A second call while one is in flight fails at once with code 1.
        if (isUpdating) {
            callback.failShow(1, "");
            return;
        }
        isUpdating = true;
        String url = getCurrentUrl();
        // Each early exit clears isUpdating before reporting failure so the next check is not
        // blocked.
        if (TextUtils.isEmpty(url)) {
            isUpdating = false;
            callback.failShow(1, "");
            return;
        }
        try {
            // Config value 10 sends type "main", and any other value sends "vest". The value also
            // forms vestName, so 7 gives "demo7_android".
            int config = BuildEnv.getConfigValue();
            params.put("type", config == 10 ? "main" : "vest");
            params.put("methodChannel", ChannelUtil.utm_campaign);
            params.put("clientType", "android");
            params.put("versionApp", BuildConfig_.getVersionCode());
            params.put("vestName", "demo" + config + "_android");
            params.put("companyId", AppConfig.getInstance().configJson.optString("companyId"));
            params.put("telphone", GTConfig.instance().getLoginPhone());
            paramsJson = gson.toJson(params);
            Log.i("versions", url + "--ChannelUtil paramaters=" + paramsJson);
        } catch (Exception e) {
            isUpdating = false;
            callback.failShow(1, "");
            return;
        }
        // VersionCheckCallback clears isUpdating, retries the next host on failure, and on a new
        // version calls downloadConfig with needRestart.
        RequestManager.getInstance(activity).requestPostByAsynJson(url, paramsJson, "", new VersionCheckCallback(this, url, activity, needRestart));
    }

    /**
     * Reads the current quote list before the download so the content callback can compare it with
     * the new file.
     */
    public void downloadConfig( Activity activity, String version, String url, boolean restartIfNeeded) {
        JSONArray ar = AppConfig.getInstance().configJson.optJSONArray("quoteTypeList");
        RequestManager.getInstance(activity).requestGetByAsyn(url, params, "", new ConfigFileContentCallback(this, version, restartIfNeeded, ar));
    }
}
