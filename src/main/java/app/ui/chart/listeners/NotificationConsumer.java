/*
 * Refreshes positions through the activity's position presenter when a bundle's iNotification
 * equals the current product code.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 通知消费者 - 当前品种收到通知时刷新持仓
 */
public class NotificationConsumer implements Consumer<Bundle> {

    public final ChartActivity4 activity;

    public NotificationConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null) {
            int iNotification = bundle.getInt("iNotification");
            // A notification for another product, a null bundle or a missing presenter leaves
            // positions untouched. A match always passes true to refreshPositions.
            if (ChartActivity4.getProductCode(activity) == iNotification) {
                if (activity.positionPresenter != null) {
                    activity.positionPresenter.refreshPositions(true);
                }
            }
        }
    }
}
