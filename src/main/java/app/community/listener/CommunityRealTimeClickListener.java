/*
 * Forwards a click on a real-time community row to its view holder's handleClick with the clicked
 * view, so the holder decides the action.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityRealTimeAdapter;

public class CommunityRealTimeClickListener implements View.OnClickListener {
    public final CommunityRealTimeAdapter.CommunityViewHolder listener;
    public final CommunityRealTimeAdapter adapter;

    public CommunityRealTimeClickListener(CommunityRealTimeAdapter.CommunityViewHolder listener,
                                          CommunityRealTimeAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(view);
    }
}
