/*
 * Holds a base URL and a cursor into one of AppConfig's backup URL lists, chosen by a position
 * tag, and sends requests through RequestManager. Each request uses a callback that can fail over
 * to the next URL. The constructor loads the current URL, index and list length from AppConfig. On
 * failure a retry callback calls retryNextUrl, which advances the index, and the callback then
 * rebuilds the request against the new baseUrl; this repeats until retryCount reaches maxRetry -
 * 1. On success the callback calls savePosition, which writes the working URL and index back to
 * AppConfig and GTConfig so that later instances start from it.
 */
package app.config2;

import android.content.Context;

import gw.com.sdk.app.GTConfig;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.RequestManager;

public class ConfigHttpUtil {
    public String tag = "ConfigHttpUtil";
    public String positionTag = "";
    /**
     * Position in the selected URL list; it wraps to 0 when it reaches maxRetry.
     */
    public int index = 0;
    public String baseUrl = "";
    /**
     * Number of URL switches since construction or the last resetPosition. tryNextUrl and the
     * retry callbacks compare it against maxRetry - 1.
     */
    public int retryCount = 0;
    /**
     * Length of the URL list for the tag, so it stays 0 when the tag matches no branch.
     */
    public int maxRetry = 0;
    /**
     * When true, trade requests use the live trade list even if the account type is demo.
     */
    public boolean demo = false;

    /**
     * demo is assigned before setPositionTag because the trade branch of that method reads it.
     */
    public ConfigHttpUtil(String positionTag, boolean demo) {
        super();
        this.demo = demo;
        this.setPositionTag(positionTag);
    }

    /**
     * Leaves demo false, so demo accounts get the demo trade list.
     */
    public ConfigHttpUtil(String positionTag) {
        super();
        this.setPositionTag(positionTag);
    }

    // 切换到下一个备用地址，并累计重试次数
    private void selectBaseUrl() {
        // Example: with maxRetry 3 and index 2, the increment gives 3, which wraps to 0, so the
        // list is walked in a cycle. retryCount keeps counting up, which is what lets callers
        // stop.
        ++this.index;
        ++this.retryCount;
        if(this.index < 0 || this.index >= this.maxRetry) {
            this.index = 0;
        }

        // An unmatched tag leaves baseUrl unchanged, while index and retryCount still advance.
        if(this.positionTag.equals("H5_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().getNextH5Url(this.index);
        }
        else if(this.positionTag.equals("MIS_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().getNextMisUrl(this.index);
        }
        else if(this.positionTag.equals("DEPOSIT_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().getNextDepositUrl(this.index);
        }
        else if(this.positionTag.equals("M_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().getNextNewsUrl(this.index);
        }
        else if(this.positionTag.equals("TRADE_POSITION_TAG")) {
            // Demo accounts use the demo trade list unless this instance was built with demo true.
            // The same test appears in setPositionTag, resetPosition and savePosition, so all four
            // must stay in step.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO && !this.demo) {
                this.baseUrl = AppConfig.getInstance().getNextTradeDemoUrl(this.index);
            }
            else {
                this.baseUrl = AppConfig.getInstance().getNextTradeUrl(this.index);
            }
        }

    }

    /**
     * Copies the saved URL, index and list length for the tag from AppConfig. The list array for
     * the matched tag must be non-null, or length() throws.
     */
    private void setPositionTag(String key) {
        this.positionTag = key;
        if(this.positionTag.equals("H5_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().h5Url;
            this.index = AppConfig.getInstance().h5Position;
            this.maxRetry = AppConfig.getInstance().h5UrlArray.length();
        }
        else if(this.positionTag.equals("DEPOSIT_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().depositUrl;
            this.index = AppConfig.getInstance().depositPosition;
            this.maxRetry = AppConfig.getInstance().depositUrlArray.length();
        }
        else if(this.positionTag.equals("MIS_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().misUrl;
            this.index = AppConfig.getInstance().misPosition;
            this.maxRetry = AppConfig.getInstance().misUrlArray.length();
        }
        else if(this.positionTag.equals("M_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().newsUrl;
            this.index = AppConfig.getInstance().newsPosition;
            this.maxRetry = AppConfig.getInstance().newsUrlArray.length();
        }
        else if(this.positionTag.equals("TRADE_POSITION_TAG")) {
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO && !this.demo) {
                // The starting URL is read from tradeDemoKycUrl, which is the same field
                // savePosition writes for demo trade.
                this.baseUrl = AppConfig.getInstance().tradeDemoKycUrl;
                this.index = AppConfig.getInstance().tradeDemoPosition;
                this.maxRetry = AppConfig.getInstance().tradeDemoUrlArray.length();
            }
            else {
                this.baseUrl = AppConfig.getInstance().tradeKycUrl;
                this.index = AppConfig.getInstance().tradePosition;
                this.maxRetry = AppConfig.getInstance().tradeUrlArray.length();
            }
        }

    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Returns to the URL and index last stored in AppConfig and clears retryCount. maxRetry is not
     * re-read here.
     */
    public void resetPosition() {
        this.retryCount = 0;
        if(this.positionTag.equals("H5_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().h5Url;
            this.index = AppConfig.getInstance().h5Position;
        }
        else if(this.positionTag.equals("DEPOSIT_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().depositUrl;
            this.index = AppConfig.getInstance().depositPosition;
        }
        else if(this.positionTag.equals("MIS_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().misUrl;
            this.index = AppConfig.getInstance().misPosition;
        }
        else if(this.positionTag.equals("M_POSITION_TAG")) {
            this.baseUrl = AppConfig.getInstance().newsUrl;
            this.index = AppConfig.getInstance().newsPosition;
        }
        else if(this.positionTag.equals("TRADE_POSITION_TAG")) {
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO && !this.demo) {
                this.baseUrl = AppConfig.getInstance().tradeDemoKycUrl;
                this.index = AppConfig.getInstance().tradeDemoPosition;
            }
            else {
                this.baseUrl = AppConfig.getInstance().tradeKycUrl;
                this.index = AppConfig.getInstance().tradePosition;
            }
        }

    }

    /**
     * Writes baseUrl and index back to AppConfig and stores the index under a GTConfig int key.
     * Demo trade uses its own key, so the two trade lists keep separate positions.
     */
    public void savePosition() {
        if(this.positionTag.equals("H5_POSITION_TAG")) {
            AppConfig.getInstance().h5Url = this.baseUrl;
            AppConfig.getInstance().h5Position = this.index;
            GTConfig.instance().setIntValue("H5_POSITION_TAG", this.index);
        }
        else if(this.positionTag.equals("DEPOSIT_POSITION_TAG")) {
            AppConfig.getInstance().depositUrl = this.baseUrl;
            AppConfig.getInstance().depositPosition = this.index;
            GTConfig.instance().setIntValue("DEPOSIT_POSITION_TAG", this.index);
        }
        else if(this.positionTag.equals("MIS_POSITION_TAG")) {
            AppConfig.getInstance().misUrl = this.baseUrl;
            AppConfig.getInstance().misPosition = this.index;
            GTConfig.instance().setIntValue("MIS_POSITION_TAG", this.index);
        }
        else if(this.positionTag.equals("M_POSITION_TAG")) {
            AppConfig.getInstance().newsUrl = this.baseUrl;
            AppConfig.getInstance().newsPosition = this.index;
            GTConfig.instance().setIntValue("M_POSITION_TAG", this.index);
        }
        else if(this.positionTag.equals("TRADE_POSITION_TAG")) {
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO && !this.demo) {
                AppConfig.getInstance().tradeDemoKycUrl = this.baseUrl;
                AppConfig.getInstance().tradeDemoPosition = this.index;
                GTConfig.instance().setIntValue("TRADE_DEMO_POSITION_TAG", this.index);
            }
            else {
                AppConfig.getInstance().tradeKycUrl = this.baseUrl;
                AppConfig.getInstance().tradePosition = this.index;
                GTConfig.instance().setIntValue("TRADE_POSITION_TAG", this.index);
            }
        }

    }

    /**
     * Each request method joins baseUrl and path, then wraps the caller's callback in a retry
     * callback that keeps the same arguments. That lets a failover resend the identical request to
     * the next URL.
     */
    public void requestGet(Context context, String path, HashMap<String, String> params, String requestTag, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestGetByAsyn(url, params, requestTag, new RetryWithMethodCallBack(this, callback, path, context, params, requestTag));
    }

    public void requestPost(Context context, String path, HashMap<String, String> params, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestPostByAsyn(url, params, new RetryWithParamsCallBack(this, callback, path, context, params));
    }

    public void requestPostJson(Context context, String path, String jsonBody, String extraParam, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestPostByAsynJson(url, jsonBody, extraParam, new RetryWithDataCallBack(this, callback, path, context, jsonBody, extraParam));
    }

    public void postJsonMap(Context context, String path, HashMap<String, String> params, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestPostByAsynJson2(url, params, new RetryFallbackCallBack(this, callback, path, context, params));
    }

    public void postJsonStringMap(Context context, String key, String path, HashMap<String, String> params, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestPostByAsynJson2(key, url, params, new RetryWithTypeCallBack(this, callback, path, context, key, params));
    }

    public void requestPostJsonObject(Context context, String path, JSONObject object, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestPostByAsynJson3(url, object, new RetryWithJsonCallBack(this, callback, path, context, object));
    }

    public void uploadFileByPath(Context context, String filePath, String path, String fileType, ReqCallBack callback) {
        String url = this.baseUrl + path;
        // The callback receives path as its field name and filePath as its path, matching the
        // order of UploadRetryCallback's constructor.
        RequestManager.getInstance(context).uploadFile(filePath, url, fileType, new UploadRetryCallback(this, callback, path, context, filePath, fileType));
    }

    public void uploadFormFile(Context context, String path, HashMap<String, String> params, File file, ReqCallBack callback) {
        String url = this.baseUrl + path;
        RequestManager.getInstance(context).requestFilePostByAsyn(url, params, file, new FileUploadRetryCallback(this, callback, path, context, params, file));
    }

    /**
     * Advances without checking retryCount, so the callers make the retryCount < maxRetry - 1
     * check themselves.
     */
    public static void retryNextUrl(ConfigHttpUtil util) {
        util.selectBaseUrl();
    }

    /**
     * Example with maxRetry 3: calls move the URL while retryCount is 0 and 1, and the third call
     * returns false without moving, so three URLs are tried in total.
     */
    public boolean tryNextUrl() {
        boolean moved;
        if(this.retryCount < this.maxRetry - 1) {
            this.selectBaseUrl();
            moved = true;
        }
        else {
            moved = false;
        }

        return moved;
    }
}
