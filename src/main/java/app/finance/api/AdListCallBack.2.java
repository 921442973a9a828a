package app.finance.api;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class AdListCallBack implements ReqCallBack {
    public final NewsService api;
    public final ReqCallBack callback;

    /**
     * No activity is held, so results are delivered whatever the caller's lifecycle state.
     */
    public AdListCallBack(NewsService api, ReqCallBack callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String msg) {
        Logger.e("getAdList onReqFailed == " + msg);
        if (callback != null) {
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
                    // The raw JSON string is forwarded without checking its "code". The caller
                    // must judge success from the body.
                    callback.onReqSuccess(jsonData);
                }
            } else if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().
                        getAssetsJson().optString("1012"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a null response, becomes the generic text under
            // "1012".
            if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().
                        getAssetsJson().optString("1012"));
            }
        }
    }
}
