package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 * Hands the whole parsed JSON object to the caller when "code" is "OK", and the "msg" text
 * otherwise. It stays silent while the activity is null or finishing.
 */
public class SendOpenMessageCallBack2 implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public SendOpenMessageCallBack2(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        Logger.e("sendOpenMessage onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                // The raw failure is only logged. The caller gets the assets text under key
                // "1012".
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        if (null != callBack && null != activity && !activity.isFinishing()) {
            // A body that is not JSON, or fails to parse, is reported as the assets text under key
            // "1012".
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    Logger.e("sendOpenMessage onReqSuccess == " + data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // The match is exact and case-sensitive. A missing "code" reads as "" and
                    // counts as failure.
                    if (jsonObject.optString("code").equals("OK")) {
                        callBack.onReqSuccess(jsonObject);
                    } else {
                        callBack.onReqFailed(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }
}
