/*
 * Wraps a caller's callback for the deposit draft count request. Each response is logged first.
 * Unless the callback or activity is missing or the activity is finishing, the response is turned
 * into exactly one call on the caller. A JSON body whose "code" is "OK" yields its "data" object;
 * any other code, non-JSON text or parse error yields onReqFailed.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class DepositDraftCountCallBack implements ReqCallBack {
    public final TokenPresenter presenter;
    public final ReqCallBack callBack;
    public final Activity activity;

    public DepositDraftCountCallBack(TokenPresenter presenter, ReqCallBack callBack, Activity activity) {
        this.presenter = presenter;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(final String error) {
        Logger.e("depositDraft onReqFailed == " + error);
        if (callBack == null || activity == null || activity.isFinishing())
            return;
        callBack.onReqFailed(error);
    }

    @Override
    public void onReqSuccess(Object data) {
        // Logged before the guard, so responses are recorded even when they are then dropped.
        Logger.e("depositDraft onReqSuccess == " + data.toString());
        if (null == callBack || activity == null || activity.isFinishing())
            return;

        // Data that is not JSON, or that fails to parse, is reported through onReqFailed.
        if (JsonUtil.isJsonData(data.toString())) {
            try {
                JSONObject result = new JSONObject(data.toString());
                if (result.optString("code").equals("OK")) {
                    // optJSONObject passes a JSONObject rather than text. It gives null when
                    // "data" is missing or is not an object, so the caller sees null in that case.
                    callBack.onReqSuccess(result.optJSONObject("data"));
                } else {
                    callBack.onReqFailed(result.optString("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Here the exception message is passed, not the raw body as in the non-JSON
                // branch.
                callBack.onReqFailed(e.getMessage());
            }
        } else {
            callBack.onReqFailed(data.toString());
        }
    }
}
