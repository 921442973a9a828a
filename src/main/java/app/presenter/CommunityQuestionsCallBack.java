/*
 * Wraps a caller's callback for the community questions request. Request failures are logged and
 * forwarded as they are. A successful response is parsed as JSON, and its "code" field decides
 * whether the caller gets success or failure. Both paths drop the result when there is no callback
 * or activity, or when the activity is finishing.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class CommunityQuestionsCallBack implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callBack;
    public final Activity activity;

    public CommunityQuestionsCallBack(TokenPresenter presenter, ReqCallBack callBack, Activity activity) {
        this.presenter = presenter;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger.e("getCommunityQuestions onReqFailed == " + error);
        if (callBack == null || activity == null || activity.isFinishing())
            return;
        callBack.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object data) {
        if (callBack == null || activity == null || activity.isFinishing())
            return;
        // This is logged after the guard, so a dropped response is never logged, unlike a failure
        // in onReqFailed.
        Logger.e("getCommunityQuestions onReqSuccess == " + data.toString());
        // Data that is not JSON, or that fails to parse, is passed on raw to onReqFailed.
        if (JsonUtil.isJsonData(data.toString())) {
            try {
                JSONObject result = new JSONObject(data.toString());
                // Only an exact "OK" counts as success. optString yields "" when "code" is absent,
                // so such a response reaches onReqFailed with "".
                if (result.optString("code").equals("OK")) {
                    // optString hands the "data" member over as text, so a nested object arrives
                    // as its JSON string and a missing one as "".
                    callBack.onReqSuccess(result.optString("data"));
                } else {
                    callBack.onReqFailed(result.optString("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onReqFailed(data.toString());
            }
        } else {
            callBack.onReqFailed(data.toString());
        }
    }
}
