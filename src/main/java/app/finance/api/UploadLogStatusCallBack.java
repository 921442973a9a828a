/*
 * Relays replies of the log-status and log-upload requests. A JSON body is passed on unparsed as a
 * String. Non-JSON text, an exception or a request failure becomes the fixed message under key
 * "1012" of the assets JSON. No Activity is held, so only a null callback stops delivery.
 */
package app.finance.api;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class UploadLogStatusCallBack implements ReqCallBack {
    public final NewsService api;
    public final ReqCallBack callback;

    public UploadLogStatusCallBack(NewsService api, ReqCallBack callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String msg) {
        Logger.e("getAdList onReqFailed == " + msg);
        if (callback != null) {
            // The msg from the request layer is only logged. The caller sees the fixed message.
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson()
                    .optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        try {
            Logger.e("getAdList onReqSuccess == " + response.toString());
            String jsonData = response.toString();
            if (JsonUtil.isJsonData(jsonData)) {
                if (callback != null) {
                    // The JSON text is handed on as it came, and the caller parses it.
                    callback.onReqSuccess(jsonData);
                }
            } else if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().
                        getAssetsJson().optString("1012"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions, including any thrown by the caller's own onReqSuccess, end up as the
            // fixed failure message.
            if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().
                        getAssetsJson().optString("1012"));
            }
        }
    }
}
