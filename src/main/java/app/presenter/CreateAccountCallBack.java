/*
 * Interprets the create-account response for a wrapped ReqCallBack. If "code" is "OK" and a "data"
 * object is present, the caller receives that object's "updateCustomerUuid" string. Codes "10035"
 * and "10036" deliver the code string itself as the success value, so the caller must tell a uuid
 * apart from these two codes. Any other code hands "msg" to onReqFailed. Nothing is delivered
 * while the wrapped callback is null or the activity is null or finishing.
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class CreateAccountCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public CreateAccountCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        // Apart from logging, the incoming text is ignored; the caller sees the "1012" assets
        // text.
        Logger.e("createAccount onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        if (null != callBack && null != activity && !activity.isFinishing()) {
            // A non-JSON body, or an exception, is reported as the assets text under key "1012".
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    Logger.e("createAccount onReqSuccess == " + data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // An "OK" code without a "data" object matches neither code check below, so it
                    // ends as a failure with "msg". A missing "updateCustomerUuid" is delivered as
                    // "".
                    if (jsonObject.optString("code").equals("OK") && jsonObject.optJSONObject("data") != null) {
                        callBack.onReqSuccess(jsonObject.optJSONObject("data").optString("updateCustomerUuid"));
                    } else if (jsonObject.optString("code").equals("10035") || jsonObject.optString("code").equals("10036")) {
                        // these two codes are handed on as success with the code itself
                        callBack.onReqSuccess(jsonObject.optString("code"));
                    } else {
                        callBack.onReqFailed(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Every exception lands here, including one thrown by callBack.onReqSuccess,
                    // so the caller can receive onReqFailed after a success call has already run.
                    e.printStackTrace();
                    callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                }
            } else {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }
}
