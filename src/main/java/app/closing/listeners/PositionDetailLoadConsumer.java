/*
 * Reloads the activity's position by order id on every event, without reading the bundle. When the
 * position is found, it also refreshes the profit and stop display.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionDetailActivity;

import app.data2.DataManager;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;

public class PositionDetailLoadConsumer implements Consumer<Bundle>
{
    private final PositionDetailActivity activity;

    public PositionDetailLoadConsumer(PositionDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        DataItemDetail item;
        // The assignment inside the test keeps the lookup to one call. A null result leaves the
        // current order detail and display unchanged.
        if ((item = DataManager.getInstance().findPositionById(PositionDetailActivity.getOrderId(activity))) != null)
        {
            PositionDetailActivity.setOrderDetail(activity, item);
            PositionDetailActivity.refreshProfitAndStops(activity, PositionDetailActivity.getOrderDetail(activity));
        }
    }
}
