/*
 * Item click listener that marks a news entry as read and opens its detail screen.
 */
package app.home.listener;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class NewsItemClickListener implements RecyclerClickListener {

    public final HomeNewsFragment fragment;

    public NewsItemClickListener(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        // The item passed in is replaced by the adapter's item at that position, and that item is
        // used in every step below.
        item = HomeNewsFragment.getAdapter(fragment).getItem(position);
        AppTerminal.instance().setNewsMarkRead(1, HomeNewsFragment.getType(fragment), item.getInt("id"));
        // The id is marked read in the terminal first and then in the adapter. After that, the
        // detail activity starts with the fragment's title and type.
        HomeNewsFragment.getAdapter(fragment).markRead(item.getInt("id"));
        ActivityManager.showNewsDetailActivity(fragment.getActivity(), HomeNewsFragment.getTitle(fragment), item, HomeNewsFragment.getType(fragment));
    }
}
