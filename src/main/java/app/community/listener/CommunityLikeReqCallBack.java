/*
 * Completes a like or unlike request for one community post. On success it flips the item's
 * hasLike flag, moves likeCount by one in the matching direction, shows a toast and redraws the
 * whole adapter. On failure it shows the message on the adapter's activity.
 */
package app.community.listener;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab4_community.CommunityRealTimeAdapter;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;

public class CommunityLikeReqCallBack implements ReqCallBack {

    public final CommunityRealTimeAdapter.CommunityViewHolder holder;
    public final DataItemDetail detail;

    public CommunityLikeReqCallBack(CommunityRealTimeAdapter.CommunityViewHolder holder, DataItemDetail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onReqFailed(String message) {
        // An empty message shows nothing. The context is cast to BaseActivity, and the toast is
        // skipped when that activity is missing or finishing.
        if (!"".equals(message)) {
            BaseActivity activity = (BaseActivity) CommunityRealTimeAdapter.getContext(holder.adapter);
            if (activity != null && !activity.isFinishing()) {
                activity.showToast(message);
            }
        }
    }

    @Override
    public void onReqSuccess(Object success) {
        int likeCount = detail.getInt("likeCount");
        // The flag is toggled from its current value. With hasLike true and likeCount 5, the item
        // becomes false and 4; with false and 5, it becomes true and 6.
        if (detail.getBoolean("hasLike")) {
            detail.setBooleanValue("hasLike", false);
            detail.setIntValue("likeCount", likeCount - 1);
            holder.adapter.showToast(AppMain.getAppString(R.string.community_like_cancel));
        } else {
            detail.setBooleanValue("hasLike", true);
            detail.setIntValue("likeCount", likeCount + 1);
            holder.adapter.showToast(AppMain.getAppString(R.string.community_like_suc));
        }
        holder.adapter.notifyDataSetChanged();
    }
}
