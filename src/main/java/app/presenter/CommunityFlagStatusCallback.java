/*
 * Unwraps the community flag-status response before it reaches the caller's callback. A JSON body
 * with code "OK" and a non-null data field gives that data as a JSONObject. Any other code is
 * passed on as the failure reason.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class CommunityFlagStatusCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;
    public final Activity activity;

    public CommunityFlagStatusCallback(TokenPresenter tokenPresenter, ReqCallBack callback, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String reason) {
        Logger.e("getCommunityFlagStatus onReqFailed == " + reason);
        // Failures are dropped when the activity is null or finishing, after the reason has been
        // logged.
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        callback.onReqFailed(reason);
    }

    @Override
    public void onReqSuccess(Object response) {
        // Success checks only the callback, not the activity, so a result is delivered even while
        // the activity is finishing.
        if (callback == null) {
            return;
        }
        Logger.e("getCommunityFlagStatus onReqSuccess == " + response.toString());
        // A non-JSON body or a parse error ends the call here, and the caller gets neither success
        // nor failure.
        if (!JsonUtil.isJsonData(response.toString())) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.toString());
            if (obj.optString("code").equals("OK") && !obj.isNull("data")) {
                callback.onReqSuccess(obj.optJSONObject("data"));
            } else {
                callback.onReqFailed(obj.optString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
