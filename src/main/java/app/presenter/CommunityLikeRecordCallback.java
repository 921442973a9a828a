/*
 * Unwraps a community like-record response for the caller's ReqCallBack, using the same log prefix
 * as the like callback. With a live activity and callback, a JSON body with code "OK" passes its
 * data field on as a string. Everything else reaches onReqFailed.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class CommunityLikeRecordCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;
    public final Activity activity;

    public CommunityLikeRecordCallback(TokenPresenter tokenPresenter, ReqCallBack callback, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String reason) {
        Logger.e("getCommunityLike onReqFailed == " + reason);
        // When the callback is null or the activity is null or finishing, nothing is passed on;
        // only the log line remains.
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        callback.onReqFailed(reason);
    }

    @Override
    public void onReqSuccess(Object response) {
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        Logger.e("getCommunityLike onReqSuccess == " + response.toString());
        // Text that is not JSON is passed on unchanged as the failure reason.
        if (!JsonUtil.isJsonData(response.toString())) {
            callback.onReqFailed(response.toString());
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.toString());
            // Any code other than "OK" becomes the failure reason. A JSONException is
            // printed and reported to the caller as a failure.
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
