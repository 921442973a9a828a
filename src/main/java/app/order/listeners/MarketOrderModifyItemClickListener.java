/*
 * Handles a pick from the modify dialog's order list: it closes the dialog and, for a non-null
 * item, switches the modify fragment to that order.
 */
package app.order.listeners;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 市价程式单修改列表项点击监听器
 */
public class MarketOrderModifyItemClickListener implements RecyclerClickListener {

    public final MarketOrderModifyFragment fragment;

    public MarketOrderModifyItemClickListener(MarketOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        // The dialog is dismissed even when item is null; in that case the fragment keeps its
        // current order.
        MarketOrderModifyFragment.getModifyDialog(fragment).dismiss();
        if (item != null) {
            // Order matters here: Id and CodeId are read from the new quoteDetail, the tick is
            // looked up by the new codeId, and only then are trade params loaded and the views
            // rebuilt.
            fragment.quoteDetail = item;
            MarketOrderModifyFragment.setOrderId(fragment, fragment.quoteDetail.getInt("Id"));
            fragment.codeId = fragment.quoteDetail.getInt("CodeId");
            fragment.priceDetail = app.data2.DataManager.getInstance().getTickByCode(fragment.codeId);
            fragment.loadTradeParams();
            fragment.initViewData();
        }
    }
}
