/*
 * Turns the reply to the paged analysis-article list request into a DataItemResult for the
 * caller's ReqCallBack. Nothing is delivered once the callback is null or the owning Activity is
 * null or finishing. Replies with code "200" or "500" are unpacked. The items come from the data
 * array inside the first element of ch_msg. Other codes, parse errors and non-JSON text become
 * onReqFailed.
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

public class AnalysisArticlesCallBack implements ReqCallBack {
    public  final NewsService api;
    public final ReqCallBack callback;
    public final Activity activity;
    public AnalysisArticlesCallBack(NewsService api,  ReqCallBack callback, Activity activity) {
        this.api = api;
        this.callback = callback;
        this.activity = activity;
    }
    @Override
    public void onReqFailed(String msg) {
        Logger.e(Logger.TAG, "getAnalysisArticles onReqFailed == " + msg);
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            callback.onReqFailed(msg);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        // The same guard covers every branch below, so a finishing Activity silences both success
        // and failure.
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            if (JsonUtil.isJsonData(response.toString())) {
                try {
                    JSONObject responseJson =
                            new JSONObject(response.toString());
                    // Code "500" takes the success path too. Such a reply is delivered as a
                    // DataItemResult, empty unless its ch_msg carries data, and never as a
                    // failure.
                    if (responseJson.optString("code").equals(
                            "200") || responseJson.optString("code").equals("500")) {
                        JSONArray mJsonResponse = responseJson.optJSONArray("ch_msg");
                        DataItemResult mDataResult = new DataItemResult();
                        // items exist
                        if (mJsonResponse != null && mJsonResponse.length() > 0) {
                            // Only the first element of ch_msg is read; later elements are
                            // ignored. For example, ch_msg [{"data":[a,b]},{...}] yields items a
                            // and b. getJSONObject throws if that element is not an object, which
                            // ends in the catch below.
                            JSONObject jsonObject = mJsonResponse.getJSONObject(0);
                            if (jsonObject != null) {
                                // getJSONArray throws when "data" is missing. That lands in the
                                // catch below, which reports a failure.
                                JSONArray array = jsonObject.getJSONArray("data");
                                JsonUtil.toDataItemResult(mDataResult, array);
                            }
                        }
                        // An absent or empty ch_msg still delivers an empty result as success.
                        callback.onReqSuccess(mDataResult);
                    } else {
                        // error
                        callback.onReqFailed(responseJson.optString("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSONException message, not the raw body, is what the caller receives.
                    callback.onReqFailed(e.getMessage());
                }
            } else {
                callback.onReqFailed(response.toString());
            }
        }
    }
}
