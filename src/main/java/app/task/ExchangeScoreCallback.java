/*
 * Handles the reply to an exchange request. The loading indicator is dismissed on both success and
 * failure. A JSON reply whose data object is non-null is merged into the given detail, and that
 * detail then picks the success view or the audit view. A failure shows the error message as a
 * toast.
 */
package app.task;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.JsonUtil;

public class ExchangeScoreCallback implements ReqCallBack {
    public final ActivityExchangeActivity activity;
    public final DataItemDetail detail;

    public ExchangeScoreCallback(ActivityExchangeActivity activity, DataItemDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onReqSuccess(Object t) {
        String str = (String) t;
        Logger.e("exchangeScore =  , " + str);
        activity.dismissLoading();
        if (JsonUtil.isJsonData(str)) {
            // The returnResultOnExit flag is set as soon as the reply is JSON, before parsing, so
            // it stays set even if data is null or parsing throws.
            activity.returnResultOnExit=true;
            try {
                JSONObject mainObj = new JSONObject(str);
                if (!mainObj.isNull("data")) {
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    JsonUtil.toDataItemDetail(detail, dataObj);

                    // Only a proposalStatus of "2" shows the success result; every other value
                    // shows the audit result.
                    if (detail.getString("proposalStatus").equals("2")) {
                        ActivityExchangeActivity.callShowSuccessResult(activity, detail);
                    } else {
                        ActivityExchangeActivity.callShowAuditResult(activity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReqFailed(String error_Msg) {
        activity.dismissLoading();
        activity.showToast(error_Msg);
    }
}
