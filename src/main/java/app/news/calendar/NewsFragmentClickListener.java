/*
 * Click listener that passes the clicked view to the news fragment's onErrorClick, the same method
 * NewsVisibilityConsumer calls when the error layout is showing.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.NewsFragment;

public class NewsFragmentClickListener implements View.OnClickListener {
    public final NewsFragment fragment;

    public NewsFragmentClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onErrorClick(v);
    }
}
