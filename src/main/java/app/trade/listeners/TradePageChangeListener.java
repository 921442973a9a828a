/*
 * Keeps the trade fragment in step with its view pager. When a page is selected, it records that
 * page's fragment as current and clears the need-show flag. It then refreshes the current page,
 * requests a reconnect and shows or dismisses the position guide. Finally it moves the tab strip
 * highlight to the same position. Scroll callbacks are ignored.
 */
package app.trade.listeners;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import app.common.ReconnectManager;

import www.com.library.app.Logger;

/**
 * 页面切换监听器
 */
public class TradePageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainTradeFragment fragment;
    
    public TradePageChangeListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No implementation needed
    }
    
    @Override
    public void onPageSelected(int position) {
        Logger.e("MainTradeFragment onPageSelected " + position);
        // The current fragment is set first so that the position-page comparison below sees the
        // newly selected page.
        MainTradeFragment.setCurrentFragment(fragment, MainTradeFragment.getTabFragment(fragment, position));
        MainTradeFragment.setNeedShowFragment(fragment, false);
        // Exceptions in these steps are only logged, so the tab strip still follows the selection.
        try {
            MainTradeFragment.refreshCurrentFragment(fragment);
            ReconnectManager.getInstance().requestReconnect();
            // The position page offers its guide layer when it is selected; otherwise, if it
            // exists, a guide it still shows is dismissed.
            if (MainTradeFragment.getCurrentFragment(fragment) == MainTradeFragment.getPositionFragment(fragment)) {
                MainTradeFragment.getPositionFragment(fragment).showGuideLayer();
            } else if (MainTradeFragment.getPositionFragment(fragment) != null) {
                MainTradeFragment.getPositionFragment(fragment).dismissGuide();
            }
        } catch (Exception e) {
            Logger.i(MainTradeFragment.getLogTag(fragment), "Exception=" + e.getMessage());
        }
        fragment.tabStrip.selectTab(position);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        // No implementation needed
    }
}
