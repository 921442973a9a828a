/*
 * Rx consumer that, on any data event, reloads the order by the activity's order id from
 * DataManager. If the order is still found, it stores it and redraws profit and stop values; a
 * missing order leaves the screen unchanged.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.data2.DataManager;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class PendingDetailDataConsumer implements Consumer<Bundle> {

    public final PendingDetailActivity activity;

    public PendingDetailDataConsumer(PendingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        DataItemDetail orderDetail = DataManager.getInstance().findOrderById(PendingDetailActivity.getOrderId(activity));
        if (orderDetail != null) {
            PendingDetailActivity.setOrderDetail(activity, orderDetail);
            PendingDetailActivity.refreshProfitAndStops(activity, PendingDetailActivity.getOrderDetail(activity));
        }
    }
}
