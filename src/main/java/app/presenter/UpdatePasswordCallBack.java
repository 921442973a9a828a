/*
 * Unwraps the JSON reply of a password-change request for the caller's callback. If "code" is
 * "OK", the "data" string goes to onReqSuccess, and any other code or a parse error message goes
 * to onReqFailed. No callback is invoked when callBack is null or the activity is finishing.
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
 * 修改密码回调
 */
public class UpdatePasswordCallBack implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callBack;
    public final Activity activity;

    public UpdatePasswordCallBack(TokenPresenter tokenPresenter, ReqCallBack reqCallBack, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callBack = reqCallBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        Logger.e("updatePwd onReqFailed == " + errorMsg);
        if (callBack != null && !activity.isFinishing()) {
            callBack.onReqFailed(errorMsg);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        Logger.e("updatePwd onReqSuccess == " + obj.toString());
        // A success reply that is not JSON forwards nothing, so the caller receives no callback.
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
        }
    }
}
