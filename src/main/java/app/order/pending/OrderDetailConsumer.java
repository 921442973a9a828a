/*
 * Applies a loaded contract detail to NewOrderActivity. It stores selectZone, refreshes the title,
 * sends a quote subscription, and then forwards the detail to whichever of the market and pending
 * fragments exist.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;

/**
 * newOrder 合约详情回调
 */
public class OrderDetailConsumer implements Consumer<DataItemDetail> {
    public final NewOrderActivity activity;

    public OrderDetailConsumer(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail data) throws Exception {
        NewOrderActivity.setZone(activity, data.getInt("selectZone"));
        activity.updateTitle(data);
        activity.sendQuoteSubscribe2();
        // Each fragment is fed only when it is non-null, so a fragment created after this call
        // does not receive this detail from here.
        if (NewOrderActivity.getMarketFragment(activity) != null) {
            NewOrderActivity.getMarketFragment(activity).onDetailLoaded(data);
        }
        if (NewOrderActivity.getPendingFragment(activity) != null) {
            NewOrderActivity.getPendingFragment(activity).onDetailLoaded(data);
        }
    }
}
