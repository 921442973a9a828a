/*
 * Passes a click to the product view holder's own item handler; the clicked view is not passed on.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.TradeProSelectActivity;

/** 点击委托给 ProductViewHolder 处理 - TradeProSelectActivity */
public class TabSelectClickListener implements View.OnClickListener {

    /**
     * Holds a view holder, not an adapter.
     */
    public final TradeProSelectActivity.ProductViewHolder adapter;

    public TabSelectClickListener(TradeProSelectActivity.ProductViewHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick();
    }
}
