/*
 * Unwraps the account deregistration response for the caller's ReqCallBack. A JSON body with code
 * "OK" passes its data field on as a string. Other codes, text that is not JSON and parse errors
 * become failures.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class DeregisterCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;
    public final Activity activity;

    public DeregisterCallback(TokenPresenter tokenPresenter, ReqCallBack callback, Activity mActivity) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
        this.activity = mActivity;
    }

    @Override
    public void onReqFailed(String reason) {
        // The failure log and the success log use different request names, so a search for one
        // will not find the other.
        Logger.e("sendDeregisterPhoneMessage onReqFailed == " + reason);
        // The activity is dereferenced without a null check, so it must be non-null when this
        // callback is built.
        if (callback != null && !this.activity.isFinishing()) {
            this.callback.onReqFailed(reason);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        // Success is logged before the callback and activity checks, so the log line appears even
        // when nothing is passed on.
        Logger.e("deregisterAccount onReqSuccess == " + response.toString());
        // A finishing activity ends the call here, and the caller gets neither success nor failure.
        // A body that is not JSON, or fails to parse, is reported as a failure.
        if (callback == null || this.activity.isFinishing()) {
            return;
        }
        if (!JsonUtil.isJsonData(response.toString())) {
            callback.onReqFailed(response.toString());
            return;
        }

        try {
            JSONObject obj = new JSONObject(response.toString());
            if (obj.optString("code").equals("OK")) {
                callback.onReqSuccess(obj.optString("data"));
            } else {
                callback.onReqFailed(obj.optString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onReqFailed(e.getMessage());
        }
    }
}
