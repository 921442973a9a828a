/*
 * Handles product-recommendation replies for a caller's ReqCallBack while the given Activity is
 * alive. A JSON body whose integer "code" is 0 delivers its "data" value as a String. A nonzero
 * code delivers "msg" as the failure, and every other problem delivers the "1012" text from
 * AppConfig's assets JSON.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 *  产品推荐接口返回数据
 */
public class ProductRecommendCallback implements ReqCallBack {

    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;
    /**
     * Read only for the log line in onReqSuccess.
     */
    public final int appId;

    public ProductRecommendCallback(NewsService service, ReqCallBack callback, Activity activity, int appId) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("getProductRecommend onReqFailed == " + e);
        // The raw error is only logged; the caller gets the fixed "1012" text.
        if (callback != null && !(activity == null || activity.isFinishing())) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        // Nothing is delivered when activity is null or finishing. A non-JSON body or a parse
        // exception is reported as a failure.
        if (callback != null && !(activity == null || activity.isFinishing())) {
            String result = o.toString();
            if (JsonUtil.isJsonData(result)) {
                try {
                    Logger.e("getProductRecommend onReqSuccess == " + o.toString());
                    Logger.d("appid" + appId);
                    JSONObject joResult = new JSONObject(o.toString());
                        // optInt gives 0 for a missing or unreadable "code", so such a body counts
                        // as success. optString yields "" for a missing "data", so the caller may
                        // receive an empty string.
                        if (joResult.optInt("code") == 0 && joResult.optString("data") != null) {
                            callback.onReqSuccess(joResult.optString("data"));
                        } else {
                            // A missing "msg" reaches the caller as an empty string.
                            callback.onReqFailed(joResult.optString("msg"));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                } catch (Exception e) {
                    // This also catches an exception thrown by the caller's own onReqSuccess. That
                    // sends the same callback a failure after its success call.
                    e.printStackTrace();
                    callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                }
            } else {
                callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }
}
