/*
 * RecyclerView scroll listener that logs and updates the flash fragment's date header each time
 * the scroll state changes. It does not update on every scrolled offset.
 */
package app.home.listener;

import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;

import www.com.library.app.Logger;

public class FlashScrollListener extends RecyclerView.OnScrollListener {

    public final HomeFlashFragment fragment;

    public FlashScrollListener(HomeFlashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Logger.i("addOnScrollListener");
        HomeFlashFragment.updateDateHeader(fragment);
    }
}
