/*
 * Maps the reset-password response onto a wrapped ReqCallBack. An "OK" code is reported as success
 * with a null value; any other code passes "msg" to onReqFailed. Request failures, non-JSON bodies
 * and JSON parse errors all reach the caller as the assets text under key "1012". Nothing is
 * delivered while the wrapped callback is null or the activity is null or finishing.
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class ResetPwdCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public ResetPwdCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        // The incoming text is logged only; the caller receives the "1012" text whatever it says.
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
            // A body that is not JSON, or fails to parse, is reported as the assets text under key
            // "1012".
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    Logger.e("resetPwd 重置密码 onReqSuccess == " + data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.optString("code").equals("OK")) {
                        // Success carries no value, so callers must not read the argument.
                        callBack.onReqSuccess(null);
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
