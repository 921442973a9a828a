/*
 * Fetches the chart-index reply and hands the caller the raw ch_msg JSONArray, without converting
 * it into a DataItemResult. Delivery is skipped when the callback is null or the owning Activity
 * is null or finishing. Only code "200" counts as success. Other codes, malformed JSON and
 * non-JSON text go to onReqFailed.
 */
package app.finance.api;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class ChartIndexCallBack implements ReqCallBack {
    public  final NewsService api;
    public final ReqCallBack callback;
    public final Activity activity;
    public ChartIndexCallBack( NewsService api, ReqCallBack callback, Activity activity) {
        this.api = api;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String msg) {
        Logger.e(Logger.TAG, "getChartIndex onReqFailed == " + msg);
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            callback.onReqFailed(msg);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        // The guard is checked once, before parsing, so a finishing Activity receives neither
        // success nor failure.
        if (callback != null && ( activity != null && ! activity.isFinishing())) {
            if (JsonUtil.isJsonData(response.toString())) {
                try {
                    JSONObject responseJson =
                            new JSONObject(response.toString());
                    if (responseJson.optString("code").equals(
                            "200")) {
                        JSONArray mJsonResponse = responseJson.optJSONArray("ch_msg");
                        // The caller receives a JSONArray, or null when ch_msg is absent or is not
                        // an array. Callers must handle both.
                        callback.onReqSuccess(mJsonResponse);
                    } else {
                        // error
                        callback.onReqFailed(responseJson.optString("code"));
                    }
                } catch (JSONException e) {
                    // A parse error, or a response that is not JSON, is passed to onReqFailed.
                    e.printStackTrace();
                    callback.onReqFailed(e.getMessage());
                }
            } else {
                // The raw non-JSON body becomes the failure message unchanged.
                callback.onReqFailed(response.toString());
            }
        }
    }
}
