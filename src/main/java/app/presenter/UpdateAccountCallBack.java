/*
 * Reduces the update-account response to a Boolean for a wrapped ReqCallBack. With "code" "OK" and
 * a "data" object, it passes data.isInAudit; codes "10035" and "10036" pass false. Other codes
 * hand "msg" to onReqFailed, and a JSON parse error sends the assets text under key "1012".
 * Delivery needs a non-null callback and an activity that is non-null and not finishing.
 */
package app.presenter;

import android.app.Activity;

import app.config2.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class UpdateAccountCallBack implements ReqCallBack {
    public final Activity activity;
    public final AccountPresenter parser;
    public final ReqCallBack callBack;
    public UpdateAccountCallBack(AccountPresenter parser, ReqCallBack callBack, Activity activity) {
        this.parser = parser;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        // The request failure is reported with the fixed "1012" text, not the incoming data.
        Logger.e("updateAccount onReqFailed == " + data);
        if (null != callBack) {
            if (activity != null && !activity.isFinishing()) {
                callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        if (null != callBack && null != activity && !activity.isFinishing()) {
            // A body that is not JSON reaches neither callback method.
            if (JsonUtil.isJsonData(data.toString())) {
                try {
                    Logger.e("updateAccount onReqSuccess == " + data.toString());
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // An "OK" code with no "data" object matches neither code branch below, so it
                    // ends in onReqFailed with "msg".
                    if (jsonObject.optString("code").equals("OK") && jsonObject.optJSONObject("data") != null) {
                        // optBoolean yields false when "isInAudit" is absent, so a missing flag
                        // reads as not in audit.
                        callBack.onReqSuccess(jsonObject.optJSONObject("data").optBoolean("isInAudit"));
                    } else if (jsonObject.optString("code").equals("10035") || jsonObject.optString("code").equals("10036")) {
                        // these two codes count as success, not in audit
                        callBack.onReqSuccess(false);
                    } else {
                        callBack.onReqFailed(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
