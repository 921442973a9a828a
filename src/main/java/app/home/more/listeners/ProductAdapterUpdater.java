/*
 * Applies each incoming product data item to the product selection screen's list adapter through
 * the activity's static update helper.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.TradeProSelectActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/** 收到品种数据后刷新适配器 - TradeProSelectActivity */
public class ProductAdapterUpdater implements Consumer<DataItemDetail> {

    public final TradeProSelectActivity activity;

    public ProductAdapterUpdater(TradeProSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        // 刷新品种列表数据
        TradeProSelectActivity.MyAdapter adapter = activity.adapter;
        // Items that arrive before the adapter exists, or null items, are dropped rather than
        // queued.
        if (adapter != null && dataItemDetail != null) {
            TradeProSelectActivity.updateItem(adapter, dataItemDetail);
        }
    }
}
