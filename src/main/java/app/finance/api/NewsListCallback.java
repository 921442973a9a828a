/*
 * Passes news-list replies on to a caller's ReqCallBack while the given Activity is alive. Bodies
 * are parsed by NewsService.parseFrom, and a non-empty result.message is delivered as the failure.
 * Network failures reach the caller as the "1012" text from AppConfig's assets JSON.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class NewsListCallback implements ReqCallBack {

    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public NewsListCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("getNewsList onReqFailed == " + e);
        // A null or finishing activity gets nothing.
        if (callback != null && !(activity == null || activity.isFinishing())) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        try {
            Logger.e("getNewsList onReqSuccess == " + o.toString());
            DataItemResult result = NewsService.parseFrom(service, o.toString());
            if (callback != null && !(activity == null || activity.isFinishing())) {
                if (result.message.length() > 0) {
                    callback.onReqFailed(result.message);
                } else {
                    callback.onReqSuccess(result);
                }
            }
        } catch (Exception e) {
            // Unlike the detail and flash-news callbacks, an exception here is only printed. If
            // parsing or the caller's own handler throws, the caller hears nothing more.
            e.printStackTrace();
        }
    }
}
