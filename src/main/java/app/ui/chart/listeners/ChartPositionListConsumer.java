/*
 * Refreshes ChartActivity4's positions through its static updatePosition method whenever a Bundle
 * arrives.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * ChartActivity4 回调消费者 - 更新持仓
 */
public class ChartPositionListConsumer implements Consumer<Bundle> {

    public final ChartActivity4 activity;

    public ChartPositionListConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The bundle is never read, so every emission triggers the same update whatever it
        // carries.
        ChartActivity4.updatePosition(activity);
    }
}
