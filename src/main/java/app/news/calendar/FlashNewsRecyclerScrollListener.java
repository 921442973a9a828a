/*
 * Scroll listener that logs each RecyclerView scroll state change and has FlashNewsFragment
 * refresh its date header. The header is therefore recomputed whenever scrolling changes state,
 * not on every scrolled pixel.
 */
package app.news.calendar;

import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

import www.com.library.app.Logger;

public class FlashNewsRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final FlashNewsFragment fragment;

    public FlashNewsRecyclerScrollListener(FlashNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Logger.i("addOnScrollListener");
        FlashNewsFragment.refreshDateHeader(fragment);
    }
}
