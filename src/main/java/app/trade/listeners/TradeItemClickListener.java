/*
 * Clicking any account row starts an account switch on the trade fragment; position and row data
 * are ignored, so every row behaves the same.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 账户信息点击监听器
 */
public class TradeItemClickListener implements RecyclerClickListener {
    public final MainTradeFragment fragment;
    
    public TradeItemClickListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(int position, DataItemDetail dataItem) {
        fragment.switchAccount();
    }
}
