/*
 * Click listener that forwards clicks to a news holder's onItemClick; the adapter it also stores
 * is not read when a click is handled.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.NewsItemAdapter;

public class NewsHolderClickListener implements View.OnClickListener {
    public final NewsItemAdapter.NewsHolder listener;
    public final NewsItemAdapter adapter;

    public NewsHolderClickListener(NewsItemAdapter.NewsHolder listener, NewsItemAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v);
    }
}
