/*
 * View scroll listener that logs every scroll offset change and refreshes the fragment's date
 * header. It fires on each position change, unlike the state-change listener.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

import www.com.library.app.Logger;

public class FlashNewsScrollListener implements View.OnScrollChangeListener {
    public final FlashNewsFragment fragment;

    public FlashNewsScrollListener(FlashNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Logger.i("setOnScrollChangeListener");
        FlashNewsFragment.refreshDateHeader(fragment);
    }
}
