package app.presenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 * Delivers the "data" array of a symbol trade-proportion response, or the response code on
 * failure. It stays silent while the activity is null or finishing.
 */
public class SymbolTradeProportionCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public SymbolTradeProportionCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        Logger.e("depositDraft onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                // Unlike its siblings, this passes the raw failure data through rather than a
                // fixed assets text.
                callBack.onReqFailed(data);
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        Logger.e("getSymbolTradeProportion onReqSuccess == " + data.toString());
        if (null != callBack && null != activity && !activity.isFinishing()) {
            // A body that is not JSON, or fails to parse, is passed on raw to onReqFailed.
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optString("code").equals("OK")) {
                        callBack.onReqSuccess(jsonObject.optJSONArray("data"));
                    } else {
                        // For any code but "OK", the code string itself becomes the failure text.
                        callBack.onReqFailed(jsonObject.optString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onReqFailed(data.toString());
                }
            } else {
                callBack.onReqFailed(data.toString());
            }
        }
    }
}
