/*
 * Receives taps on community list rows, with their position and item. The onClick body is empty,
 * so a tap on a row triggers nothing.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class CommunityFragmentRecyclerClickListener implements RecyclerClickListener {

    public final CommunityFragment fragment;

    public CommunityFragmentRecyclerClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
    }

}
