/*
 * Supplies the view pager adapter's pages by asking the trade fragment for the tab fragment at
 * each position, so pages are chosen by position alone.
 */
package app.trade.listeners;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import www.com.library.app.PushMsgTabFragment;

/**
 * 交易页面工厂，用于创建各个子页面
 */
public class TradePageFactory implements ViewPagerAdapter.TabFragmentFactory {
    public final MainTradeFragment fragment;
    
    public TradePageFactory(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public PushMsgTabFragment createFragment(String title, int position) {
        return MainTradeFragment.getTabFragment(fragment, position);
    }
}
