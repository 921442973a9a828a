/*
 * Reloads all home data each time the scroll view reports a refresh; the log names this event
 * scroll-to-start.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;
import gw.com.sdk.ui.views.SmartScrollView;

import www.com.library.app.Logger;

/** 滚动到顶部时刷新数据 - HomeFragment_Anto */
public class ScrollToStartListener implements SmartScrollView.OnScrollListener {

    public final HomeFragment_Anto fragment;

    public ScrollToStartListener(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Logger.i("HomeFragment_Anto", "onScrollToStart");
        // Every refresh callback reloads everything; nothing here throttles repeated calls.
        fragment.refreshAllData();
    }
}
