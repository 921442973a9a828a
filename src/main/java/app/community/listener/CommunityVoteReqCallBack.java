/*
 * Completes a vote request on a community detail page. On success it shows a toast and marks the
 * detail as voted. It adds one to bullCount when voteType is 1, or to shortCount for any other
 * value, adds one to joinCount either way, and then redraws the vote bar. Failure only shows a
 * toast and ignores the message.
 */
package app.community.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;

import www.com.library.interfaces.ReqCallBack;

public class CommunityVoteReqCallBack implements ReqCallBack {

    public final CommunityDetailActivity activity;
    public final int voteType;

    public CommunityVoteReqCallBack(CommunityDetailActivity activity, int voteType) {
        this.activity = activity;
        this.voteType = voteType;
    }

    @Override
    public void onReqFailed(String msg) {
        activity.showToast(activity.getString(R.string.community_vote_fail));
    }

    @Override
    public void onReqSuccess(Object success) {
        activity.showToast(activity.getString(R.string.community_vote_suc));
        // All three counts are read before any write. With bull 10, short 4, join 14 and voteType
        // 1, the detail ends at bull 11, short 4 and join 15.
        int shortCount = CommunityDetailActivity.detailOf(activity).getInt("shortCount");
        int bullCount = CommunityDetailActivity.detailOf(activity).getInt("bullCount");
        int joinCount = CommunityDetailActivity.detailOf(activity).getInt("joinCount");
        CommunityDetailActivity.detailOf(activity).setBooleanValue("hasVote", true);
        if (voteType == 1) {
            CommunityDetailActivity.detailOf(activity).setIntValue("bullCount", bullCount + 1);
            CommunityDetailActivity.detailOf(activity).setIntValue("joinCount", joinCount + 1);
        } else {
            CommunityDetailActivity.detailOf(activity).setIntValue("shortCount", shortCount + 1);
            CommunityDetailActivity.detailOf(activity).setIntValue("joinCount", joinCount + 1);
        }
        CommunityDetailActivity.updateVoteBarFrom(activity);
    }

}
