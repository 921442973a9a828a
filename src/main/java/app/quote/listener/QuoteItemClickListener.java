/*
 * Handles a choice from a quote row's menu in QuoteSelfListAdapter2. The menu entry's "title"
 * resource id selects buy, sell, the symbol property screen, add to watchlist or remove from
 * watchlist. Add and remove need a network connection. They show the success toast at once, update
 * DataManager and the token presenter, then change either the adapter's list or the item's
 * "IsSelf" flag before redrawing.
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter2;

import java.util.ArrayList;
import java.util.List;

import app.data2.DataManager;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.RecyclerClickListener;

/** 添加自选或取消自选监听器 */
public class QuoteItemClickListener implements RecyclerClickListener {

    /**
     * The row's quote data that every menu action works on. The data argument of onClick is the
     * chosen menu entry, not this item.
     */
    public final DataItemDetail item;
    public final QuoteSelfListAdapter2.QuoteItemViewHolder viewHolder;

    public QuoteItemClickListener(QuoteSelfListAdapter2.QuoteItemViewHolder viewHolder, DataItemDetail item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(int position, DataItemDetail data) {
        // Entries are matched by the resource id stored under "title", so only these five ids do
        // anything. Any other title is ignored.
        if (data.getInt("title") == (R.string.quote_menu_buy)) {
            viewHolder.onBuyClick(item);

        } else if (data.getInt("title") == (R.string.quote_menu_sell)) {
            viewHolder.onSellClick(item);

        } else if (data.getInt("title") == (R.string.quote_menu_property)) {
            // Opens the property screen with the row's CodeId, Zone, display name from
            // DataManager, and SubSymbolName.
            ActivityManager.showPropertyActivity(QuoteSelfListAdapter2.getActivity(viewHolder.adapter), item.getInt("CodeId"), item.getInt("Zone"), DataManager.getInstance().getDisplayName(item), item.getString("SubSymbolName"));

        } else if (data.getInt("title") == (R.string.quote_menu_self_add)) {
            // Without a network connection the action stops here silently: no toast, no
            // DataManager call and no list change.
            if (!NetworkMonitor.hasNetWork()) return;
            QuoteSelfListAdapter2.getActivity(viewHolder.adapter).showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));

            DataManager.getInstance().addSelfSelect(item);
            viewHolder.adapter.tokenPresenter.addSelfChoose(item.getInt("CodeId"));
            // When isMenuEnabled is true, the item is appended to the adapter's own list.
            // Otherwise the list is left alone and only the row's IsSelf flag becomes 1, so the
            // row stays where it is.
            if (QuoteSelfListAdapter2.isMenuEnabled(viewHolder.adapter)) {
                QuoteSelfListAdapter2.getDataResult(viewHolder.adapter).addItem(item);
            } else {
                item.setIntValue("IsSelf", 1);
            }
            viewHolder.adapter.notifyDataSetChanged();

        } else if (data.getInt("title") == (R.string.quote_menu_self_cancel)) {
            if (!NetworkMonitor.hasNetWork()) return;
            QuoteSelfListAdapter2.getActivity(viewHolder.adapter).showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));

            DataManager.getInstance().removeSelfSelect(item);
            // deleteSelfChoose takes a list of codes, so the single CodeId is wrapped in a
            // one-element list.
            List<Integer> code = new ArrayList<>();
            code.add(item.getInt("CodeId"));
            viewHolder.adapter.tokenPresenter.deleteSelfChoose(code);
            // On the menu-enabled path the row leaves the adapter's list. Otherwise it stays and
            // IsSelf drops to 0.
            if (QuoteSelfListAdapter2.isMenuEnabled(viewHolder.adapter)) {
                QuoteSelfListAdapter2.getDataResult(viewHolder.adapter).removeItem(item);
                // Example: with one row left, cancelling it brings the count to 0, so
                // "REPLY_QUOTE_SELF" is posted with the removed item before the redraw. This only
                // happens on the menu-enabled path.
                if (QuoteSelfListAdapter2.getDataResult(viewHolder.adapter).getDataCount() < 1) {
                    EventBus.getInstance().post("REPLY_QUOTE_SELF", item);
                }
            } else {
                item.setIntValue("IsSelf", 0);
            }
            viewHolder.adapter.notifyDataSetChanged();
        }
    }
}
