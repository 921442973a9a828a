/*
 * Reacts to the home fragment's Boolean signal. Only on true does it call showFakeTrades with
 * false, trigger a product refresh and ad loading, re-show the notice view, and reload the current
 * news-type child fragment. A false value does nothing.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;
import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;
import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class HomeLoadedConsumer implements Consumer<Boolean> {
    public final HomeFragment_Anto fragment;

    public HomeLoadedConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // The fragment's activity is passed along with false.
            FakeTradeFeed.showFakeTrades(fragment.getActivity(), false);
            HomeFragment_Anto.triggerProductRefresh(fragment);
            HomeFragment_Anto.triggerLoadAds(fragment);
            // The notice view is made visible only when it exists and reports its content as
            // shown, so a notice without content keeps its current visibility.
            if (fragment.noticeView != null && fragment.noticeView.isContentShown())
                fragment.noticeView.setVisibility(View.VISIBLE);
            // Only news, flash and calendar child fragments get reloaded, and a flash fragment
            // restarts from its first page; any other current fragment, or none, is left alone.
            if (HomeFragment_Anto.getCurrentFragment(fragment) != null) {
                if (HomeFragment_Anto.getCurrentFragment(fragment) instanceof HomeNewsFragment) {
                    ((HomeNewsFragment) HomeFragment_Anto.getCurrentFragment(fragment)).refreshData();
                } else if (HomeFragment_Anto.getCurrentFragment(fragment) instanceof HomeFlashFragment) {
                    ((HomeFlashFragment) HomeFragment_Anto.getCurrentFragment(fragment)).loadFirstPage();
                } else if (HomeFragment_Anto.getCurrentFragment(fragment) instanceof HomeCalendarFragment) {
                    ((HomeCalendarFragment) HomeFragment_Anto.getCurrentFragment(fragment)).refreshData();
                }
            }
        }
    }
}
