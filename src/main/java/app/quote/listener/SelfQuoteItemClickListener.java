/*
 * Handles a menu choice on a QuoteSelfListAdapter row, keyed by the "title" resource id. Buy and
 * sell open orders through the view holder. Property opens the symbol's detail screen. Add and
 * cancel change the watchlist. Unlike the QuoteSelfListAdapter2 variant, add and cancel always
 * edit the adapter's list and never set "IsSelf".
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.data2.DataManager;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

/** 添加自选或取消自选监听器 */
public class SelfQuoteItemClickListener implements RecyclerClickListener {

    /**
     * The row's quote data that the menu acts on. The data argument of onClick is the chosen menu
     * entry.
     */
    public final DataItemDetail item;
    public final QuoteSelfListAdapter.QuoteItemViewViewHolder viewHolder;

    public SelfQuoteItemClickListener(QuoteSelfListAdapter.QuoteItemViewViewHolder viewHolder, DataItemDetail item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(int position, DataItemDetail data) {
        if (data.getInt("title") == (R.string.quote_menu_buy)) {
            viewHolder.openBuyOrder(item);

        } else if (data.getInt("title") == (R.string.quote_menu_sell)) {
            viewHolder.openSellOrder(item);

        } else if (data.getInt("title") == (R.string.quote_menu_property)) {
            ActivityManager.showPropertyActivity(QuoteSelfListAdapter.getActivity(viewHolder.adapter), item.getInt("CodeId"), item.getInt("Zone"), DataManager.getInstance().getDisplayName(item), item.getString("SubSymbolName"));

        } else if (data.getInt("title") == (R.string.quote_menu_self_add)) {
            // Without a network connection the action stops silently, before the toast and before
            // any state change.
            if (!NetworkMonitor.hasNetWork()) return;
            QuoteSelfListAdapter.getActivity(viewHolder.adapter).showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));

            // The order is DataManager, then the adapter's list, then the token presenter by
            // CodeId, then the redraw.
            DataManager.getInstance().addSelfSelect(item);
            QuoteSelfListAdapter.getDataResult(viewHolder.adapter).addItem(item);
            viewHolder.adapter.tokenPresenter.addSelfChoose(item.getInt("CodeId"));
            viewHolder.adapter.notifyDataSetChanged();

        } else if (data.getInt("title") == (R.string.quote_menu_self_cancel)) {
            if (!NetworkMonitor.hasNetWork()) return;
            QuoteSelfListAdapter.getActivity(viewHolder.adapter).showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));

            // The row leaves DataManager and the adapter's list before the presenter is told, so
            // the count below already excludes it.
            DataManager.getInstance().removeSelfSelect(item);
            QuoteSelfListAdapter.getDataResult(viewHolder.adapter).removeItem(item);
            // deleteSelfChoose takes a list of codes, so the single CodeId is wrapped in a
            // one-element list.
            List<Integer> code = new ArrayList<>();
            code.add(item.getInt("CodeId"));
            viewHolder.adapter.tokenPresenter.deleteSelfChoose(code);

            // Example: a list holding one row drops to 0 when that row is cancelled, so
            // "REPLY_QUOTE_SELF" is posted with the removed item before the redraw.
            if (QuoteSelfListAdapter.getDataResult(viewHolder.adapter).getDataCount() < 1) {
                EventBus.getInstance().post("REPLY_QUOTE_SELF", item);
            }
            viewHolder.adapter.notifyDataSetChanged();
        }
    }
}
