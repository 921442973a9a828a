/*
 * Reacts to a pushed Bundle by reloading the chart activity's tick detail for its current product
 * code from DataManager, then redrawing only the detail section with that result.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import app.data2.DataManager;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ChartDataRefreshConsumer implements Consumer<Bundle> {

    public final ChartActivity4 activity;

    public ChartDataRefreshConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle extras) throws Exception {
        // The Bundle's contents are never read, so any non-null event triggers the refresh.
        if (extras != null) {
            ChartActivity4.setDetailOf(activity, DataManager.getInstance().getTickByCode(ChartActivity4.getProductCode(activity)));
            activity.updateDetailOnly(ChartActivity4.getDetailOf(activity));
        }
    }
}
