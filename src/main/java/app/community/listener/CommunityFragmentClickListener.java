/*
 * Forwards any click on a view to the community fragment's retryLoad, passing the clicked view
 * along.
 */
package app.community.listener;

import android.view.View;

import gw.com.sdk.ui.tab4_community.CommunityFragment;

public class CommunityFragmentClickListener implements View.OnClickListener {

    public final CommunityFragment fragment;

    public CommunityFragmentClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoad(v);
    }
}
