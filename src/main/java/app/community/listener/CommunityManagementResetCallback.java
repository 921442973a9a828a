/*
 * On a successful reset, sets the question auth state to 0, hides the my-question tips and posts
 * false on the community refresh event; a failure changes nothing.
 */
package app.community.listener;

import android.view.View;

import lib.rx.event.bus.EventBus;
import gw.com.sdk.ui.tab4_community.CommunityManagementFragment;

import www.com.library.interfaces.ReqCallBack;

public class CommunityManagementResetCallback implements ReqCallBack {
    public final CommunityManagementFragment managementFragment;

    public CommunityManagementResetCallback(CommunityManagementFragment fragment) {
        managementFragment = fragment;
    }

    @Override
    public void onReqSuccess(Object obj) {
        managementFragment.questionAuthState = 0;
        managementFragment.myQuestionTips.setVisibility(View.GONE);
        // Posting false matches what the status callback posts for any status other than 1.
        EventBus.getInstance().post("REPLY_REFRESH_COMMUNITY", false);
    }

    @Override
    public void onReqFailed(String statusCode) {
        // Do nothing
    }
}
