/*
 * Turns any row click in the fragment's recycler list into a full account refresh; the clicked
 * index and item are not used.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class MeRecyclerClickListener implements RecyclerClickListener {
    public final MeFragment fragment;

    public MeRecyclerClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int index, DataItemDetail item) {
        fragment.refreshAccount();
    }
}
