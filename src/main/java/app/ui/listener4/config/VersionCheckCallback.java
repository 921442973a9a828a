/*
 * Handles the version-check response. A failure clears the busy flag and retries the next host
 * until each has been tried, then reports code 2. A success compares the remote version with the
 * saved one, rewrites the file path onto the answering host and starts the download. force is
 * passed through as restartIfNeeded.
 */
package app.ui.listener4.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.GetFilePathBean;

import www.com.library.interfaces.ReqCallBack;

/**
 * 配置文件版本检测回调.
 */
public class VersionCheckCallback implements ReqCallBack {

    public final String url;
    public final Activity activity;
    public final ConfigUpdater updater;
    public final boolean force;

    public VersionCheckCallback( ConfigUpdater updater, String url, Activity activity, boolean force) {
        this.updater = updater;
        this.url = url;
        this.activity = activity;
        this.force = force;
    }

    public void onReqFailed(String error) {
        // Cleared first so the retried checkUpdate is not rejected as busy.
        ConfigUpdater.isUpdating = false;
        updater.retryCount = (1 + updater.retryCount);
        // Resets well before int overflow, so the count never turns negative.
        if (updater.retryCount >= 2147483547) {
            updater.retryCount = 0;
        }
        Log.d("versions", "" + this.updater.retryCount + "--" + this.updater.updateUrls.length() + "--GetFilePathBean onReqFailed = " + error);
        // With 3 URLs and retryCount starting at 0, failures 1 and 2 retry the next host, and
        // failure 3 reports code 2. retryCount is kept between checks, so a later check starts
        // from the host where the last one stopped.
        if (updater.retryCount < updater.updateUrls.length()) {
            updater.checkUpdate( activity, force);
            return;
        }
        // Code 2 here marks every host tried, unlike code 1 used for other failures.
        updater.callback.failShow(2, "");
    }


    @Override
    public void onReqSuccess(Object result) {
        try {
            // Cleared before parsing so an exception below leaves later checks unblocked.
            ConfigUpdater.isUpdating = false;
            Log.i(ConfigUpdater.getTag(this.updater), "是否有新的配置文件--paramaters=" + result.toString());
            // A missing data object or version makes a call below throw, and that ends in the
            // catch.
            GetFilePathBean filePathBean = updater.gson.fromJson(result.toString(), GetFilePathBean.class);
            GetFilePathBean.Data data = filePathBean.getData();
            String version = data.getVersion();
            String filePath = data.getFilePath();
            Log.i("versions", GTConfig.instance().getConfigVersion() + "=版本对比= " + version);
            // A download starts only for a non-empty version that differs from the saved one.
            // Otherwise it reports failShow code 1, the same code as an error.
            if ((!TextUtils.isEmpty(version)) && (!GTConfig.instance().getConfigVersion().equals(version))) {//新的
                // The returned file path is moved onto the host that answered this check.
                String str = ConfigUpdater.replaceHostFor(updater, url, filePath);
                Log.i("versions", str);
                updater.downloadConfig( activity, version, str, force);
            } else {
                updater.callback.failShow(1, "");
            }
        } catch (Exception e) {
            // Parse and access errors report code 1, so they look the same as "no new version" to
            // the callback.
            e.printStackTrace();
            updater.callback.failShow(1, "");
            Log.d("versions", "e=" + e.getMessage());
        }
    }
}
