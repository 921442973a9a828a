/*
 * Applies a fetched question-auth status to the community management fragment. The status decides
 * whether the my-question tips are shown, and whether true or false is posted on the community
 * refresh event.
 */
package app.community.listener;

import android.view.View;

import lib.rx.event.bus.EventBus;
import gw.com.sdk.ui.tab4_community.CommunityManagementFragment;

import org.json.JSONObject;

import www.com.library.interfaces.ReqCallBack;

public class CommunityManagementStatusCallback implements ReqCallBack {
    public final CommunityManagementFragment managementFragment;

    public CommunityManagementStatusCallback(CommunityManagementFragment fragment) {
        managementFragment = fragment;
    }

    @Override
    public void onReqSuccess(Object obj) {
        JSONObject jsonObj = (JSONObject) obj;
        if (jsonObj != null) {
            // optInt gives 0 when status is missing or not numeric, which falls into the hidden
            // branch.
            managementFragment.questionAuthState = jsonObj.optInt("status");
            // Only status 1 shows the tips and posts true; for example, 0 and 2 both hide them and
            // post false.
            if (managementFragment.questionAuthState == 1) {
                managementFragment.myQuestionTips.setVisibility(View.VISIBLE);
                EventBus.getInstance().post("REPLY_REFRESH_COMMUNITY", true);
            } else {
                managementFragment.myQuestionTips.setVisibility(View.GONE);
                EventBus.getInstance().post("REPLY_REFRESH_COMMUNITY", false);
            }
        }
    }

    @Override
    public void onReqFailed(String statusCode) {
        // Do nothing
    }
}
