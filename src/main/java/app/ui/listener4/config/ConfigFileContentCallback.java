/*
 * Handles the downloaded config file. It checks that the file belongs to this company and build,
 * then saves the version, writes the file and reloads the config. Afterwards it reports success or
 * forces the exit dialog when the file requests a restart or the quote list changed. Results go to
 * the updater's callback with code 1, and the old quote list captured by downloadConfig is
 * compared with the new one.
 */
package app.ui.listener4.config;

import android.os.Bundle;
import android.util.Log;

import app.config2.AppConfig;
import app.util2.CacheUtils;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DeviceUtil;

/**
 * 配置文件回调.
 */
public class ConfigFileContentCallback implements ReqCallBack<Object> {

    public final String version;
    public final boolean restartIfNeeded;
    public final JSONArray quoteTypes;
    public final ConfigUpdater updater;

    public ConfigFileContentCallback( ConfigUpdater updater, String version, boolean restartIfNeeded, JSONArray quoteTypes) {
        this.updater = updater;
        this.version = version;
        this.restartIfNeeded = restartIfNeeded;
        this.quoteTypes = quoteTypes;
    }

    /**
     * Network failure passes the raw error text, unlike the rejections below, which pass an empty
     * message.
     */
    public void onReqFailed(String error) {
        updater.callback.failShow(1, error);
        Logger.d("versions", "getFileContent onReqFailed = " + error);
    }

    public void onReqSuccess( Object result) {
        // Any exception, including a null result or a malformed JSON body, ends in failShow(1, "")
        // in the catch block.
        try {
            String jsonStr = result.toString().trim();
            JSONObject jo = new JSONObject(jsonStr);
            // optInt yields 0 for a missing key, so two absent companyIds count as a match. A
            // mismatch skips this whole block and reaches failShow below.
            if (AppConfig.getInstance().configJson.optInt("companyId") == jo.optInt("companyId")) {
                if (!jo.has("isShowBTCCGlobal")) {//如果下发的配置文件不是本应用的android配置文件
                    Log.i("versions", "配置文件不是示例android配置文件");
                    updater.callback.failShow(1, "");
                    return;
                }
                if ((AppConfig.getInstance().isShowBtcGlobalEnabled()) && (!jo.optBoolean("isShowBTCCGlobal"))) {
                    //如果下发的配置文件是资讯包.本地是交易包,不更新配置文件
                    Log.i("versions", "如果下发的配置文件是资讯包.本地是交易包,不更新配置文件");
                    updater.callback.failShow(1, "");
                    return;
                }
                // Nothing is persisted until both checks pass. The version is saved, the file is
                // written under configFileName plus the app version code (for example "config" and
                // 12 give "config12"), and then the config is reloaded.
                GTConfig.instance().saveConfigVersion(version);
                CacheUtils.writeFile( AppConfig.getInstance().configFileName + DeviceUtil.instance().appVersionCode(AppMain.getApp()), jsonStr);
                AppConfig.getInstance().loadConfig();
                Log.i("versions", "配置文件成功");
                boolean isShowRestart = jo.optBoolean("needRestartAfterUpdateConfigFile");
                // ar is the new list, while quoteTypes was read before the download, so the
                // comparison below is old against new.
                JSONArray ar = jo.optJSONArray("quoteTypeList");
                // This branch needs both the caller's permission and the file's request. The
                // presenter's listener is cleared and the presenter dropped before returning.
                if ((restartIfNeeded) && (isShowRestart)) {
                    //需要重启时弹出退出对话框
                    updater.showExitDialog();
                    if (AppMain.getApp().mcPresenter != null) {
                        AppMain.getApp().mcPresenter.setListener(null);
                        AppMain.getApp().mcPresenter = null;
                    }
                    return;
                }
                // Success is reported unless the quote list changed while accountStatus is 3. That
                // combination forces the exit dialog even when restartIfNeeded is false.
                if ((!ConfigUpdater.isQuoteTypeChanged(updater, quoteTypes, ar)) || (GTConfig.instance().accountStatus != 3)) {
                    //行情列表未改变或者账号状态不为3
                    if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                        EventBus.getInstance().post("REPLY_CONFIG_FILE", new Bundle());
                    }
                    updater.callback.successShow(1);
                    return;
                }
                updater.showExitDialog();
                if (AppMain.getApp().mcPresenter != null) {
                    AppMain.getApp().mcPresenter.setListener(null);
                    AppMain.getApp().mcPresenter = null;
                }
                return;
            }
            updater.callback.failShow(1, "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("versions", "e=" + e.getMessage());
            updater.callback.failShow(1, "");
        }
    }
}
