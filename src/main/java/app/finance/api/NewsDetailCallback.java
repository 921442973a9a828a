/*
 * Passes news-detail replies on to a caller's ReqCallBack while the given Activity is alive.
 * Bodies are parsed by NewsService.parseFrom into a DataItemResult. Failures reach the caller only
 * as the "1012" text from AppConfig's assets JSON.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class NewsDetailCallback implements ReqCallBack {
    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public NewsDetailCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("getFlashNewsList onReqFailed == " + e);
        // The incoming error text is only logged. The caller gets the fixed "1012" text, and a
        // null or finishing activity gets nothing.
        if (callback != null && !(activity == null || activity.isFinishing())) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    /**
     * Parsing runs before the activity check. A non-empty result.message goes on as the failure
     * text; otherwise the whole DataItemResult goes to onReqSuccess. Any exception goes on as the
     * "1012" failure text.
     */
    @Override
    public void onReqSuccess(Object o) {
        try {
            Logger.e("getNewsDetail onReqSuccess == " + o.toString());
            DataItemResult result = NewsService.parseFrom(service, o.toString());
            if (callback != null && !(activity == null || activity.isFinishing())) {
                if (result.message.length() > 0) {
                    callback.onReqFailed(result.message);
                } else {
                    callback.onReqSuccess(result);
                }
            }
        } catch (Exception e) {
            // Routing through onReqFailed applies the Activity check again and replaces the
            // exception text.
            onReqFailed(e.toString());
        }
    }
}
