/*
 * Runnable that wires up the important-news pager: it sets the adapter, binds the tab strip and
 * highlights the current page's tab, runs the fragment's pager setup, then hides the fragment's
 * image view.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

public class MainNewsInitTask implements Runnable {
    public final MainImportantTabFragment fragment;

    public MainNewsInitTask(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setAdapter(MainImportantTabFragment.getPagerAdapter(fragment));
        fragment.tabStrip.setViewPager(fragment.viewPager);
        fragment.tabStrip.selectTab(fragment.viewPager.getCurrentItem());
        MainImportantTabFragment.setupPagerFor(fragment);
        fragment.imageView.setVisibility(View.GONE);
    }
}
