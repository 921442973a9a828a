package app.util;

import android.app.Activity;

import app.core.base.manager.common.Logger2;
import app.core.net.RequestCallback;
import app.core.result.ApiResult;

/**
 * Wraps a RequestCallback and forwards results only while activity is not finishing. activity must
 * be non-null whenever callback is.
 */
public class NewsListCallback implements RequestCallback {

    public final RemoteApi host;
    public final RequestCallback callback;
    public final Activity activity;
    public NewsListCallback(RemoteApi host, RequestCallback callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger2.debug("getNewsList onReqFailed == " + error);
        if (callback != null) {
            // the failure is not passed on to the callback
            activity.isFinishing();
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        Logger2.debug("getNewsList onReqSuccess == " + response.toString());
        ApiResult result = RemoteApi.parseResponse(host, response.toString());
        if (callback != null && !activity.isFinishing()) {
            // errorMessage must be non-null. Any non-empty text turns the reply into a failure.
            if (result.errorMessage.length() > 0) {
                callback.onReqFailed(result.errorMessage);
            } else {
                callback.onReqSuccess(result);
            }
        }
    }
}
