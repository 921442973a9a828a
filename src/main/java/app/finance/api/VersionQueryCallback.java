/*
 * Passes version-query replies on to a caller's ReqCallBack while the given Activity is alive.
 * JSON bodies count as success, and anything else counts as failure.
 */
package app.finance.api;

import android.app.Activity;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class VersionQueryCallback implements ReqCallBack {
    public final NewsService service;
    public final ReqCallBack callback;
    public final Activity activity;

    public VersionQueryCallback(NewsService service, ReqCallBack callback, Activity activity) {
        this.service = service;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e("queryVersion onReqFailed == " + e);
        if (callback != null && !(activity == null || activity.isFinishing())) {
            // The raw error text goes on unchanged, with no "1012" substitution.
            callback.onReqFailed(e);
        }
    }

    /**
     * Logs before the lifecycle check. JSON bodies go on as the original object, and a non-JSON
     * body goes on as a failure.
     */
    @Override
    public void onReqSuccess(Object o) {
        Logger.e("queryVersion onReqSuccess == " + o.toString());
        if (callback != null && !(activity == null || activity.isFinishing())) {
            if (JsonUtil.isJsonData(o.toString())) {
                callback.onReqSuccess(o);
            } else {
                // The whole non-JSON body becomes the failure message; for example, a plain-text
                // error page reaches the caller as that text.
                callback.onReqFailed(o.toString());
            }
        }
    }
}
