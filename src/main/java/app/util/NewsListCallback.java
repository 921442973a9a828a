package app.util;

import android.app.Activity;

import app.core.base.manager.common.Logger2;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

/**
 * Wraps a ReqCallBack and forwards results only while activity is not finishing. activity must
 * be non-null whenever callback is.
 */
public class NewsListCallback implements ReqCallBack {

    public final RemoteApi host;
    public final ReqCallBack callback;
    public final Activity activity;
    public NewsListCallback(RemoteApi host, ReqCallBack callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger2.debug("getNewsList onReqFailed == " + error);
        if (callback != null && !activity.isFinishing()) {
            // the failure is passed on to the callback
            callback.onReqFailed(error);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        Logger2.debug("getNewsList onReqSuccess == " + response.toString());
        DataItemResult result = RemoteApi.parseResponse(host, response.toString());
        if (callback != null && !activity.isFinishing()) {
            // errorMessage must be non-null. Any non-empty text turns the reply into a failure.
            if (result.message.length() > 0) {
                callback.onReqFailed(result.message);
            } else {
                callback.onReqSuccess(result);
            }
        }
    }
}
