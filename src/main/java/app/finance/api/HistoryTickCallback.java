/*
 * Passes history-tick replies on to a caller's ReqCallBack while the given Activity is alive, with
 * no parsing.
 */
package app.finance.api;

import android.app.Activity;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class HistoryTickCallback implements ReqCallBack {

    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public HistoryTickCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("reqHisTick onReqFailed == " + e);
        if (callback != null && !(activity == null || activity.isFinishing())) {
            // The raw error text goes on unchanged here, unlike the callbacks that swap in the
            // "1012" text.
            callback.onReqFailed(e);
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        if (callback != null && !(activity == null || activity.isFinishing())) {
            String result = o.toString();
            // A non-JSON body is dropped, so the caller receives neither success nor failure.
            if (JsonUtil.isJsonData(result)) {
                // The original object goes on, not the string made from it.
                callback.onReqSuccess(o);
            }
        }
    }
}
