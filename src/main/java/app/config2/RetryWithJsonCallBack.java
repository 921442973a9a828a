/*
 * Wraps a caller's ReqCallBack for a requestPostJsonObject call. On failure, while
 * request.retryCount is below maxRetry - 1, it calls retryNextUrl and resends the same url and
 * JSON body with the caller's callback; otherwise it reports the error. On success it calls
 * savePosition before forwarding the data.
 */
package app.config2;

import android.content.Context;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class RetryWithJsonCallBack implements ReqCallBack {
    public final String url;
    public final Context context;
    public final JSONObject json;
    public final ReqCallBack callback;
    public final ConfigHttpUtil request;

    public RetryWithJsonCallBack(ConfigHttpUtil request, ReqCallBack callback, String url, Context context, JSONObject json) {
        this.request = request;
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.json = json;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e(request.tag,url+" onReqFailed == , " + e +", "+ context);
        // With maxRetry 3, a retryCount of 0 or 1 retries and 2 forwards the failure; a null
        // callback is skipped.
        if (request.retryCount < (request.maxRetry - 1)) {
            ConfigHttpUtil.retryNextUrl(request);
            request.requestPostJsonObject(context, url, json, callback);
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
