/*
 * Gives path-based uploads the same failover as FileUploadRetryCallback. On failure it advances
 * the base URL and calls uploadFileByPath again with the same file and type, until retryCount
 * reaches maxRetry - 1, and then reports the last error. On success it saves the position first.
 */
package app.config2;

import android.content.Context;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class UploadRetryCallback implements ReqCallBack {
    
    public final ConfigHttpUtil configUtil;
    public final ReqCallBack callback;
    public final String fieldName;
    public final Context context;
    public final String filePath;
    public final String fileType;
    
    /**
     * The parameter names differ from the fields: field is the URL path appended to baseUrl, and
     * path is the local file path.
     */
    public UploadRetryCallback(ConfigHttpUtil util, ReqCallBack callback, String field, Context context, String path, String type) {
        this.configUtil = util;
        this.callback = callback;
        this.fieldName = field;
        this.context = context;
        this.filePath = path;
        this.fileType = type;
    }
    
    @Override
    public void onReqFailed(String result) {
        Logger.e(configUtil.tag, this.fieldName + " onReqFailed == , " + result + ", " + configUtil.index);
        
        if (configUtil.retryCount < configUtil.maxRetry - 1) {
            ConfigHttpUtil.retryNextUrl(configUtil);
            // The argument order matches uploadFileByPath(context, filePath, path, fileType,
            // callback).
            configUtil.uploadFileByPath(this.context, this.filePath, this.fieldName, this.fileType, this.callback);
        } else {
            if (this.callback != null) {
                this.callback.onReqFailed(result);
            }
        }
    }
    
    @Override
    public void onReqSuccess(Object result) {
        configUtil.savePosition();
        if (this.callback != null) {
            this.callback.onReqSuccess(result);
        }
    }
}
