/*
 * Whenever a trade-related data item arrives, asks the trade fragment to recompute its notice
 * visibility. The item is not read, so every update triggers the same check.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/**
 * 交易相关数据更新监听器
 */
public class TradeDataListener implements Consumer<DataItemDetail> {
    public final MainTradeFragment fragment;
    
    public TradeDataListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull DataItemDetail dataItem) throws Exception {
        fragment.updateNoticeVisibility();
    }
}
