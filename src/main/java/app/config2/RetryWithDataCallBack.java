/*
 * Wraps a caller's ReqCallBack for a requestPostJson call carrying a raw data string and a type.
 * On failure, while request.retryCount is below maxRetry - 1, it calls retryNextUrl and resends
 * the same url, data and type with the caller's callback; otherwise it reports the error. On
 * success it calls savePosition, then forwards the data.
 */
package app.config2;

import android.content.Context;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class RetryWithDataCallBack implements ReqCallBack {
    public final String url;
    public final Context context;
    public final String data;
    public final String type;
    public final ReqCallBack callback;
    public final ConfigHttpUtil request;

    public RetryWithDataCallBack(ConfigHttpUtil request, ReqCallBack callback, String url, Context context, String data, String type) {
        this.request = request;
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e(request.tag,url+" onReqFailed == , " + e +", "+ context);
        // With maxRetry 3, a retryCount of 0 or 1 retries and 2 forwards the failure; a null
        // callback is skipped.
        if (request.retryCount < (request.maxRetry - 1)) {
            ConfigHttpUtil.retryNextUrl(request);
            request.requestPostJson(context, url, data, type, callback);
        }else{
            if(callback != null)
                callback.onReqFailed(e);
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        request.savePosition();
        if (callback != null)
            callback.onReqSuccess(data);
    }
}
