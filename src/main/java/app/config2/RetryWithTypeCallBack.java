/*
 * Wraps a caller's ReqCallBack for a postJsonStringMap call, which takes the type before the url.
 * On failure, while request.retryCount is below maxRetry - 1, it calls retryNextUrl and resends
 * the same type, url and params with the caller's callback; otherwise it reports the error. On
 * success it calls savePosition before forwarding the data.
 */
package app.config2;

import android.content.Context;

import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class RetryWithTypeCallBack implements ReqCallBack {
    public final String url;
    public final Context context;
    public final HashMap params;
    public final String type;
    public final ReqCallBack callback;
    public final ConfigHttpUtil request;

    /**
     * Takes type before params, unlike the order used in the retry call.
     */
    public RetryWithTypeCallBack(ConfigHttpUtil request, ReqCallBack callback, String url, Context context, String type, HashMap params) {
        this.request = request;
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.type = type;
        this.params = params;
    }

    @Override
    public void onReqFailed(String e) {
        Logger.e(request.tag,url+" onReqFailed == , " + e +", "+ context);
        // With maxRetry 3, a retryCount of 0 or 1 retries and 2 forwards the failure; a null
        // callback is skipped.
        if (request.retryCount < (request.maxRetry - 1)) {
            ConfigHttpUtil.retryNextUrl(request);
            request.postJsonStringMap(context, type, url, params, callback);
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
