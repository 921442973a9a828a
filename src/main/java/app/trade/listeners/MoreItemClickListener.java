/*
 * Routes a tap in the More list to a history screen. It first checks the adapter's key at the
 * tapped position, then reads the row at the same position from the fragment's data result; the
 * DataItemDetail passed in is ignored. The row's value picks the history type code: tradeRecord 1,
 * entrustRecord 2, profitAndLossRecord 3, creditRecord 4, historyQuotation 8.
 */
package app.trade.listeners;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab3_main.MoreFragment;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 历史记录导航点击监听器
 */
public class MoreItemClickListener implements RecyclerClickListener {
    public final MoreFragment fragment;
    
    public MoreItemClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(int position, DataItemDetail data) {
        String key = MoreFragment.getAdapter(fragment).getItemKey(position);
        // A null or empty key ends the click before the data result is read.
        if (key == null || key.length() < 1) return;
        DataItemDetail dataItem = MoreFragment.getDataResult(fragment).getItem(position);
        if (dataItem.getString("value").equals("creditRecord")) {
            // A creditRecord row has its title set to the order_type_money_deal_title string
            // before the screen opens.
            dataItem.setStringValue("title", AppMain.getAppString(R.string.order_type_money_deal_title));
        }
        Logger.e("MoreFragment key = " + dataItem.getString("key"));
        String key1 = dataItem.getString("value");
        if (key1.equals("tradeRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 1);
        } else if (key1.equals("entrustRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 2);
        } else if (key1.equals("profitAndLossRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 3);
        } else if (key1.equals("creditRecord")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 4);
        } else if (key1.equals("historyQuotation")) {
            ActivityManager.toHistoryActivity(fragment.getActivity(), 8);
        }
    }
}
