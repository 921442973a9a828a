/*
 * Turns any recycler item click on the home fragment into an account switch; the clicked position
 * and item are not used.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class HomeRecyclerClickListener implements RecyclerClickListener {
    public final HomeFragment_Anto fragment;

    public HomeRecyclerClickListener(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int i, DataItemDetail dataItemDetail) {
        fragment.switchAccount();
    }
}
