package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import k.c.b.f_2;
import k.c.f.g_2;
import www.com.library.model.DataItemDetail;

/**
 * newOrder 合约详情回调
 */
public class OrderDetailConsumer implements g_2<DataItemDetail> {
    public final NewOrderActivity activity;

    public OrderDetailConsumer(NewOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Zone is set first, so the title update, quote subscription and fragments all run after the
     * new zone is stored; fragments not yet created are skipped.
     */
    @Override
    public void accept(@f_2 DataItemDetail data) throws Exception {
        NewOrderActivity.setZone(activity, data.getInt("selectZone"));
        activity.updateTitle(data);
        activity.sendQuoteSubscribe2();
        if (NewOrderActivity.getMarketFragment(activity) != null) {
            NewOrderActivity.getMarketFragment(activity).onDetailLoaded(data);
        }
        if (NewOrderActivity.getPendingFragment(activity) != null) {
            NewOrderActivity.getPendingFragment(activity).onDetailLoaded(data);
        }
    }
}
