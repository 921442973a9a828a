/*
 * Passes update-finish replies on to a caller's ReqCallBack while the given Activity is alive,
 * with no parsing.
 */
package app.finance.api;

import android.app.Activity;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class UpdateFinishCallback implements ReqCallBack {
    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public UpdateFinishCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("updateFinish onReqFailed == " + e);
        if (callback != null && !(activity == null || activity.isFinishing())) {
            // The raw error text goes on unchanged.
            callback.onReqFailed(e);
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        // The log runs before the Activity check, so every reply is logged even when nothing is
        // delivered.
        Logger.e("updateFinish onReqSuccess == " + o.toString());
        if (callback != null && !(activity == null || activity.isFinishing())) {
            // A non-JSON body is dropped without any call to the caller. A JSON body goes on as
            // the original object.
            if (JsonUtil.isJsonData(o.toString())) {
                callback.onReqSuccess(o);
            }
        }
    }
}
