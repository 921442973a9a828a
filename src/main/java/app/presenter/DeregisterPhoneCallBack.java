/*
 * Unwraps the JSON reply of a deregister-phone request for the caller's callback. If "code" is
 * "OK", the "data" string goes to onReqSuccess. Any other code goes to onReqFailed, as does the
 * message of a parse error or the raw text of a reply that is not JSON. Nothing is forwarded when
 * callBack is null or the activity is finishing.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 * 注销手机回调
 */
public class DeregisterPhoneCallBack implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callBack;
    public final Activity activity;

    public DeregisterPhoneCallBack(TokenPresenter tokenPresenter, ReqCallBack reqCallBack, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callBack = reqCallBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        Logger.e("sendDeregisterPhoneMessage onReqFailed == " + errorMsg);
        // Skipping a finishing activity keeps results from reaching a screen that is closing.
        if (callBack != null && !activity.isFinishing()) {
            callBack.onReqFailed(errorMsg);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        // obj must not be null; toString is called on it before any check.
        Logger.e("sendDeregisterPhoneMessage onReqSuccess == " + obj.toString());
        // A success reply that is not JSON, or fails to parse, is reported as a failure.
        if (callBack != null && !activity.isFinishing() && JsonUtil.isJsonData(obj.toString())) {
            try {
                JSONObject object = new JSONObject(obj.toString());
                // optString yields "" for a missing code, so such a reply fails with an empty
                // message.
                if (object.optString("code").equals("OK")) {
                    callBack.onReqSuccess(object.optString("data"));
                } else {
                    callBack.onReqFailed(object.optString("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onReqFailed(e.getMessage());
            }
        } else if (callBack != null && !activity.isFinishing()) {
            callBack.onReqFailed(obj.toString());
        }
    }
}
