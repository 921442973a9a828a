/*
 * Runnable that calls setupViewPager on the trade fragment, so the pager setup can run whenever
 * this task is executed rather than inline.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

/**
 * 交易主界面任务
 */
public class MainTradeTask implements Runnable {
    public final MainTradeFragment fragment;
    
    public MainTradeTask(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.setupViewPager();
    }
}
