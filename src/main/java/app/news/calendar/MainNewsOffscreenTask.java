/*
 * Runnable that lets the important-news pager keep up to three pages on each side of the current
 * one alive offscreen.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

public class MainNewsOffscreenTask implements Runnable {
    public final MainImportantTabFragment fragment;

    public MainNewsOffscreenTask(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setOffscreenPageLimit(3);
    }
}
