/*
 * Refreshes the position detail screen when a notification's "iNotification" equals the activity's
 * code id. The order is then reloaded by order id and, if found, drives the profit and stop
 * display.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;

import app.data2.DataManager;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;

public class PositionDetailNotifyConsumer implements Consumer<Bundle>
{
    private final PositionDetailActivity activity;

    public PositionDetailNotifyConsumer(PositionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        // The match is on the code id, not the order id, so any notification carrying this code id
        // reloads this one order.
        if (bundle.getInt("iNotification") == PositionDetailActivity.getCodeId(activity)){
            DataItemDetail item = DataManager.getInstance()
                    .findPositionById(PositionDetailActivity.getOrderId(activity));
            // If the order is gone from DataManager, the screen keeps its last detail.
            if (item != null){
                PositionDetailActivity.setOrderDetail(activity, item);
                PositionDetailActivity.refreshProfitAndStops(activity, PositionDetailActivity.getOrderDetail(activity));
            }
        }
    }
}
