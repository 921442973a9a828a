/*
 * Checks the device-captcha validation response. When "code" is "OK", the "data" field goes to the
 * wrapped ReqCallBack as a string; otherwise "msg" goes to onReqFailed. Request failures, non-JSON
 * bodies and parse errors all go through this class's own onReqFailed, which logs the text and
 * gives the caller the assets text under key "1012". Nothing is delivered while the wrapped
 * callback is null or the activity is null or finishing.
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class ValidDeviceCaptchaCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;

    public ValidDeviceCaptchaCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        Logger.e("validDeviceCaptcha onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        if (null != callBack && null != activity && !activity.isFinishing()) {
            // A body that is not JSON, or fails to parse, is handled as in onReqFailed.
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    Logger.e("validDeviceCaptcha onReqSuccess == " + data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optString("code").equals("OK")) {
                        // optString gives "" when "data" is absent, and the JSON text when it is
                        // an object or array.
                        callBack.onReqSuccess(jsonObject.optString("data"));
                    } else {
                        callBack.onReqFailed(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Routing through onReqFailed logs the raw body under this request's tag
                    // before the "1012" text is sent.
                    onReqFailed(data.toString());
                } catch (Exception e) {
                    // Other exceptions, such as one thrown by the wrapped callback, are only
                    // printed.
                    e.printStackTrace();
                }
            } else {
                onReqFailed(data.toString());
            }
        }
    }
}
