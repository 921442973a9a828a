/*
 * Rx consumer for symbol notifications on the pending order screen: when the notified code equals
 * the order's code, it reloads the order by id and redraws profit and stops in the same way as the
 * data consumer.
 */
package app.closing.listeners;

import android.os.Bundle;

import app.data2.DataManager;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class PendingDetailNotifyConsumer implements Consumer<Bundle> {

    public final PendingDetailActivity activity;

    public PendingDetailNotifyConsumer(PendingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Bundle.getInt returns 0 for a missing key, so a bundle without iNotification only
        // matches a code id of 0.
        if (bundle.getInt("iNotification") == PendingDetailActivity.getCodeId(activity)) {
            DataItemDetail orderDetail = DataManager.getInstance().findOrderById(PendingDetailActivity.getOrderId(activity));
            if (orderDetail != null) {
                PendingDetailActivity.setOrderDetail(activity, orderDetail);
                PendingDetailActivity.refreshProfitAndStops(activity, PendingDetailActivity.getOrderDetail(activity));
            }
        }
    }
}
