/*
 * Maps a tapped navigation row to a history screen. The row's value field picks the type code
 * passed to toHistoryActivity: tradeRecord gives 1, entrustRecord 2, profitAndLossRecord 3,
 * creditRecord 4 and historyQuotation 8. Any other value does nothing.
 */
package app.trade.listeners;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 历史记录导航点击监听器
 */
public class HistoryNavClickListener implements RecyclerClickListener {
    public final MainTradeFragment fragment;
    
    public HistoryNavClickListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(int position, DataItemDetail dataItem) {
        // A null row is ignored before any field is read.
        if (dataItem == null) return;
        Logger.e("MoreFragment key = " + dataItem.getString("key"));
        // Routing uses the value field; the key field is only logged.
        String key = dataItem.getString("value");
        if (key.equals("tradeRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 1);
        } else if (key.equals("entrustRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 2);
        } else if (key.equals("profitAndLossRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 3);
        } else if (key.equals("creditRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 4);
        } else if (key.equals("historyQuotation")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 8);
        }
    }
}
