package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityRealTimeAdapter;

/**
 * Forwards each click, with its view, to the view holder's handleClick, the same as
 * CommunityRealTimeClickListener.
 */
public class CommunityRealTimeItemClickListener2 implements View.OnClickListener {
    public final CommunityRealTimeAdapter.CommunityViewHolder listener;
    public final CommunityRealTimeAdapter adapter;

    public CommunityRealTimeItemClickListener2(CommunityRealTimeAdapter.CommunityViewHolder listener, CommunityRealTimeAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(view);
    }
}
