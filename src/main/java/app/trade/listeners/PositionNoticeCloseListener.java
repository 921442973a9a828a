/*
 * Closes the position notice bar. It hides the fragment's noticeLayout and sets
 * hasPositionNoticeClose on the GTConfig singleton, which lasts beyond this fragment.
 */
package app.trade.listeners;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;

/**
 * 持仓通知关闭监听器
 */
public class PositionNoticeCloseListener implements View.OnClickListener {
    public final MainTradeFragment fragment;
    
    public PositionNoticeCloseListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.noticeLayout.setVisibility(View.GONE);
        GTConfig.instance().hasPositionNoticeClose = true;
    }
}
