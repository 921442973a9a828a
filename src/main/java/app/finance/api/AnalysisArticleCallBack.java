/*
 * Turns the reply to the single-article request into a DataItemResult for the caller's
 * ReqCallBack. Nothing is delivered once the callback is null or the owning Activity is null or
 * finishing. A JSON reply whose code is "200" has its ch_msg array converted into items. Any other
 * code, a malformed body or non-JSON text is reported through onReqFailed.
 */
package app.finance.api;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;

public class AnalysisArticleCallBack implements ReqCallBack {
    public  final NewsService api;
    public final ReqCallBack callback;
    public final Activity activity;
    public AnalysisArticleCallBack( NewsService api,  ReqCallBack callback,  Activity activity) {
        this.api = api;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String msg) {
        Logger.e(Logger.TAG, "getAnalysisArticle onReqFailed == " + msg);
        // A failure is forwarded only while a callback and a live Activity exist, so a screen that
        // is closing gets no result from this method.
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            callback.onReqFailed(msg);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            if (JsonUtil.isJsonData(response.toString())) {
                try {
                    JSONObject responseJson =
                            new JSONObject(response.toString());
                    // code is read with optString, so a numeric 200 in the JSON also matches as
                    // "200". A missing code gives an empty string, which takes the failure branch
                    // with an empty message.
                    if (responseJson.optString("code").equals(
                            "200")) {
                        JSONArray mJsonResponse = responseJson.optJSONArray("ch_msg");
                        DataItemResult mDataResult = new DataItemResult();
                        // items exist
                        if (mJsonResponse != null && mJsonResponse.length() > 0) {
                            JsonUtil.toDataItemResult(mDataResult, mJsonResponse);
                        }
                        // An absent or empty ch_msg still counts as success and delivers an empty
                        // DataItemResult.
                        callback.onReqSuccess(mDataResult);
                    } else {
                        // error
                        callback.onReqFailed(responseJson.optString("code"));
                    }
                } catch (JSONException e) {
                    // A malformed body is reported as a failure.
                    e.printStackTrace();
                    callback.onReqFailed(e.getMessage());
                }
            } else {
                // Text that is not JSON is itself passed on as the failure message.
                callback.onReqFailed(response.toString());
            }
        }
    }
}
