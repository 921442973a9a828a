/*
 * Handles the task-flag query response for the personal-center fragment. The token-queried flag is
 * cleared on every outcome. For valid JSON, a rate and an optional customer detail are then read
 * from the "data" object into the fragment, and the subtitle is refreshed.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class MeQueryTaskFlagCallback implements ReqCallBack {
    public final MeFragment meFragment;

    public MeQueryTaskFlagCallback(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void onReqFailed(String reason) {
        MeFragment.setTokenQueried(meFragment, false);
    }

    @Override
    public void onReqSuccess(Object obj) {
        String jsonStr = (String) obj;
        Logger.e("queryTaskFlag  =  , " + jsonStr);
        MeFragment.setTokenQueried(meFragment, false);
        // A non-JSON body is ignored, but only after the flag has been cleared.
        if (!JsonUtil.isJsonData(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (!jsonObj.isNull("data")) {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                // getDouble throws if rate is missing or not numeric, and the catch then skips the
                // customer detail as well; the rate is stored as text through DoubleConverter with
                // a second argument of 0.
                double rate = dataObj.getDouble("rate");
                meFragment.placeholder = DoubleConverter.toStringData(rate, 0);
                if (!dataObj.isNull("customerDetail")) {
                    // A new DataItemDetail replaces the previous one on each response, and the
                    // subtitle is refreshed only when customerDetail is present.
                    meFragment.scoreDetail = new DataItemDetail();
                    JsonUtil.toDataItemDetail(meFragment.scoreDetail, dataObj.optJSONObject("customerDetail"));
                    MeFragment.refreshSubtitle(meFragment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
