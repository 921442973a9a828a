package app.finance.api;

import app.config2.AppConfig;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 * 广告列表接口返回数据
 */
public class AdListCallback implements ReqCallBack {

    public final NewsService service;
    public final ReqCallBack callback;


    /**
     * No Activity is held, so results are delivered with no lifecycle check.
     */
    public AdListCallback(NewsService service, ReqCallBack callback) {
        this.service = service;
        this.callback = callback;
    }

    /**
     * The raw error is only logged. The caller receives the text stored under "1012" in the assets
     * JSON.
     */
    @Override
    public void onReqFailed(String e) {
        Logger.e("getAdList onReqFailed == " + e);
        if (callback != null) {
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        try {
            Logger.e("getAdList onReqSuccess == " + o.toString());
            String result = o.toString();
            // The body is passed on as a String, without checking its "code": the caller must
            // judge success from the body. A non-JSON body, or any exception such as one from a
            // null o, becomes the same "1012" failure.
            if (JsonUtil.isJsonData(result)) {
                if (callback != null) {
                    callback.onReqSuccess(result);
                }
            } else {
                if (callback != null) {
                    callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }
}
