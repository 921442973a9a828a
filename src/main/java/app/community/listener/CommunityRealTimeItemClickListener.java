/*
 * Passes clicks on a community list row's views to that row's holder through handleClick, with the
 * clicked view as the argument.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityRealTimeAdapter;

public class CommunityRealTimeItemClickListener implements View.OnClickListener {

    public final CommunityRealTimeAdapter.CommunityViewHolder holder;
    public final CommunityRealTimeAdapter adapter;

    public CommunityRealTimeItemClickListener(CommunityRealTimeAdapter.CommunityViewHolder holder, CommunityRealTimeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.handleClick(v);
    }

}
