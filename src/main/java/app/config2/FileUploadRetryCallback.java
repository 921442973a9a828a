/*
 * Wraps a multipart upload callback with failover. Each failure logs the path and current index.
 * It then either moves the owning ConfigHttpUtil to the next base URL and resends the same params
 * and file, or, once retries are used up, passes the last error to the caller's callback.
 */
package app.config2;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class FileUploadRetryCallback implements ReqCallBack {
    
    public final ConfigHttpUtil configUtil;
    public final ReqCallBack callback;
    public final String path;
    public final Context context;
    public final HashMap params;
    public final java.io.File file;
    
    public FileUploadRetryCallback(ConfigHttpUtil configUtil, ReqCallBack callback, String path, Context context, HashMap params, java.io.File file) {
        this.configUtil = configUtil;
        this.callback = callback;
        this.path = path;
        this.context = context;
        this.params = params;
        this.file = file;
    }
    
    @Override
    public void onReqFailed(String result) {
        Logger.e(configUtil.tag, this.path + " onReqFailed == , " + result + ", " + configUtil.index);
        
        // Example with three URLs: failures at retryCount 0 and 1 resend the upload, and the third
        // failure is reported.
        if (configUtil.retryCount < configUtil.maxRetry - 1) {
            ConfigHttpUtil.retryNextUrl(configUtil);
            configUtil.uploadFormFile(this.context, this.path, this.params, this.file, this.callback);
        } else {
            if (this.callback != null) {
                this.callback.onReqFailed(result);
            }
        }
    }
    
    @Override
    public void onReqSuccess(Object result) {
        // savePosition runs before the caller sees success, so the URL that worked becomes the
        // stored default.
        configUtil.savePosition();
        if (this.callback != null) {
            this.callback.onReqSuccess(result);
        }
    }
}
