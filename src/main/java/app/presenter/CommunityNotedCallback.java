/*
 * Unwraps the community noted response for the caller's ReqCallBack. While the callback and
 * activity are live, each response leads to exactly one call. That is success with the data string
 * for code "OK", or failure with the code, the raw text or the parse message.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class CommunityNotedCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;
    public final ReqCallBack callback;
    public final Activity activity;

    public CommunityNotedCallback(TokenPresenter tokenPresenter, ReqCallBack callback, Activity activity) {
        this.tokenPresenter = tokenPresenter;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String reason) {
        // The reason is logged first and is passed on only while the callback exists and the
        // activity is not null or finishing.
        Logger.e("getCommunityNoted onReqFailed == " + reason);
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
        Logger.e("getCommunityNoted onReqSuccess == " + response.toString());
        // A body that is not JSON is passed back unchanged as the failure reason.
        if (!JsonUtil.isJsonData(response.toString())) {
            callback.onReqFailed(response.toString());
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.toString());
            // Code "OK" forwards "data" as a string, and any other code becomes the failure
            // reason. A JSONException is printed and reported to the caller as a failure.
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
