/*
 * Takes pushed detail refreshes and calls the activity's updateDetail only when the item's CodeId
 * equals the activity's current product code.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/**
 * ChartActivity4详情刷新消费者 - 处理当前品种的详情刷新推送
 */
public class ActivityDetailRefreshConsumer implements Consumer<DataItemDetail> {

    public final ChartActivity4 activity;

    public ActivityDetailRefreshConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail s) throws Exception {
        // A match here calls updateDetail rather than updateDetailOnly, and items that don't match
        // are dropped.
        if (ChartActivity4.getProductCode(activity) == s.getInt("CodeId")) {
            activity.updateDetail(s);
        }
    }
}
