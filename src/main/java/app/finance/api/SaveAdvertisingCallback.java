/*
 * Reports the save-advertising result. A success is only logged and never reaches the caller,
 * while a failure reaches a live Activity's callback as the "1012" text from AppConfig's assets
 * JSON.
 */
package app.finance.api;

import android.app.Activity;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class SaveAdvertisingCallback implements ReqCallBack {
    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public SaveAdvertisingCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("saveAdvertising onReqFailed == " + e);
        if (callback != null && !(activity == null || activity.isFinishing())) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        // A null result throws here, since nothing catches it.
        Logger.e("saveAdvertising onReqSuccess == " + o.toString());
    }
}
