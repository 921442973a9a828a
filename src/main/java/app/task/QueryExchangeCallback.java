/*
 * Loads the exchange screen's figures from a JSON reply's data object. It stores the point balance
 * and the rate text on the activity and then parses the amounts. When exchangeConfig is present,
 * it sets exchangeAvailable and refreshes the submit state. Failures and non-JSON replies change
 * nothing.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class QueryExchangeCallback implements ReqCallBack {
    public final ActivityExchangeActivity activity;

    public QueryExchangeCallback(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        Logger.e("queryExchangeInfo =  , " + str);
        if (JsonUtil.isJsonData(str)) {
            try {
                JSONObject mainObj = new JSONObject(str);
                if (!mainObj.isNull("data")) {
                    JSONObject dataObj = mainObj.getJSONObject("data");

                    ActivityExchangeActivity.setPointStr(activity, dataObj.optString("scoreAmount"));
                    // getDouble throws if rate is missing, which skips the amount parsing and the
                    // config step. scoreAmount is read with optString, so a missing value becomes
                    // an empty string.
                    ActivityExchangeActivity.setRateStr(activity, DoubleConverter.toStringData(dataObj.getDouble("rate"), 0));

                    ActivityExchangeActivity.callParseAmounts(activity);
                    if (!dataObj.isNull("exchangeConfig")) {
                        JSONObject configObj = dataObj.getJSONObject("exchangeConfig");
                        // Only a status of 1 enables the exchange; a missing status reads as 0.
                        activity.exchangeAvailable = configObj.optInt("status") == 1;
                        ActivityExchangeActivity.callRefreshSubmitState(activity);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReqFailed(String error_Msg) {

    }
}
