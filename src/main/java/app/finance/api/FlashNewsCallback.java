/*
 * Passes flash-news replies on to a caller's ReqCallBack while the given Activity is alive.
 * Success bodies are parsed by NewsService.parseFrom into a DataItemResult, and a non-empty
 * message turns into a failure. Every failure the caller receives is the "1012" text from
 * AppConfig's assets JSON, never the raw error.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class FlashNewsCallback implements ReqCallBack {
    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public FlashNewsCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("getFlashNewsList onReqFailed == " + e);
        // A null activity counts as gone, so nothing is delivered at all.
        if (callback != null && !(activity == null || activity.isFinishing())) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        //快讯接口采用返回数据跟新闻接口一样的方式
        try {
            Logger.e("getFlashNewsList onReqSuccess == " + o.toString());
            // Parsed even if the screen is finishing. A non-empty message becomes the failure, and
            // any exception is reported through onReqFailed.
            DataItemResult result = NewsService.parseFrom(service, o.toString());
            if (callback != null && !(activity == null || activity.isFinishing())) {
                // result.message must be non-null. Otherwise this throws and ends in the catch
                // below.
                if (result.message.length() > 0) {
                    callback.onReqFailed(result.message);
                } else {
                    callback.onReqSuccess(result);
                }
            }
        } catch (Exception e) {
            // Goes through onReqFailed, so the exception text is replaced by the "1012" text and
            // the Activity check runs again.
            onReqFailed(e.toString());
        }
    }
}
