/*
 * Handles a tap on a news list row: the item is marked read through AppTerminal and in the
 * adapter, then the news detail screen opens with the fragment's title, the item and the
 * fragment's type.
 */
package app.news.calendar;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab5_sub_news.NewsFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class NewsItemClickListener implements RecyclerClickListener {
    public final NewsFragment fragment;

    public NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail detail) {
        // The item is re-read from the adapter by position; the detail passed to onClick is not
        // used.
        DataItemDetail item = NewsFragment.getAdapter(fragment).getItem(position);
        AppTerminal.instance().setNewsMarkRead(1, NewsFragment.getType(fragment), item.getInt("id"));
        NewsFragment.getAdapter(fragment).markRead(item.getInt("id"));
        ActivityManager.showNewsDetailActivity(fragment.getActivity(), NewsFragment.getTitle(fragment), item, NewsFragment.getType(fragment));
    }
}
