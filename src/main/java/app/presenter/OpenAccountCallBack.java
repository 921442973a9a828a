/*
 * Unwraps the JSON reply of an open-account request for the caller's callback. A non-null "code"
 * equal to "OK" passes the "data" string to onReqSuccess. Any other code, a missing "data" or a
 * parse error gives onReqFailed with an empty message. No callback is invoked when callBack is
 * null or the activity is finishing.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * 功能：开立账户请求回调
 */
public class OpenAccountCallBack implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final Activity activity;
    public final ReqCallBack callBack;

    public OpenAccountCallBack(TokenPresenter tokenPresenter, ReqCallBack reqCallBack, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callBack = reqCallBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        Logger.i("开立模拟账户 失败：" + errorMsg);
        if (callBack != null && !activity.isFinishing()) {
            callBack.onReqFailed(errorMsg);
        }
    }

    @Override
    public void onReqSuccess(Object obj) {
        try {
            Logger.i("开立模拟账户 成功：" + obj.toString());
            Logger.i("ConfigType.COMPANY_ID_TAG==1");
            JSONObject object = new JSONObject(obj.toString());
            // isNull is checked first so that a missing or null code goes to the failure branch
            // instead of throwing.
            if (!object.isNull("code") && object.getString("code").equals("OK")) {
                if (callBack != null && !activity.isFinishing()) {
                    Logger.i("开立模拟账户：\"ok\":true");
                    // getString throws if "data" is missing. The JSONException handler then
                    // reports the failure.
                    String result = object.getString("data");
                    callBack.onReqSuccess(result);
                }
            } else {
                if (callBack != null && !activity.isFinishing()) {
                    Logger.i("开立模拟账户：\"ok\":false");
                    // The server's code is not passed on; the caller only learns that the request
                    // failed.
                    callBack.onReqFailed("");
                }
            }
        } catch (JSONException e) {
            // On a parse error or missing data, callBack reports failure with an empty message.
            e.printStackTrace();
            if (callBack != null && !activity.isFinishing()) {
                callBack.onReqFailed("");
            }
        } catch (Exception e) {
            // Other exceptions, such as a null obj, are only printed, and the caller gets no
            // callback.
            e.printStackTrace();
        }
    }
}
