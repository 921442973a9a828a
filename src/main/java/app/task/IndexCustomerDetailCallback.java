/*
 * Refreshes the index screen's points data from a customer-detail reply. The data object's rate
 * goes through DoubleConverter.toStringData(rate, 0) into pointsPerUsd. A present customerDetail
 * object is merged into the activity's customerDetail, and then the level and score sections are
 * rebound. Non-JSON replies, a null data object and failures leave the screen unchanged.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class IndexCustomerDetailCallback implements ReqCallBack {
    public final ActivityIndexActivity activity;

    public IndexCustomerDetailCallback(ActivityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        Logger.e("queryCustomerDetail =  " + str);
        if (JsonUtil.isJsonData(str)) {
            try {
                JSONObject mainObj = new JSONObject(str);
                if (!mainObj.isNull("data")) {
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    // getDouble throws when rate is missing or not numeric, so the catch also
                    // skips the customerDetail update and the rebinding.
                    double rate = dataObj.getDouble("rate");
                    activity.pointsPerUsd = DoubleConverter.toStringData(rate, 0);
                    if (!dataObj.isNull("customerDetail")) {
                        JsonUtil.toDataItemDetail(activity.customerDetail, dataObj.optJSONObject("customerDetail"));
                        ActivityIndexActivity.invokeBindLevelInfo(activity);
                        ActivityIndexActivity.invokeBindScoreInfo(activity);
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
