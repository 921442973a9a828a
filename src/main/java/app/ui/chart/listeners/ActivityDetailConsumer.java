/*
 * Takes product detail items from an RxJava stream and passes to updateDetailOnly only those whose
 * CodeId equals the activity's current product code.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/**
 * ChartActivity4详情消费者 - 处理当前品种的详情回调
 */
public class ActivityDetailConsumer implements Consumer<DataItemDetail> {

    public final ChartActivity4 activity;

    public ActivityDetailConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail s) throws Exception {
        // Details for any other product are ignored without error.
        if (ChartActivity4.getProductCode(activity) == s.getInt("CodeId")) {
            activity.updateDetailOnly(s);
        }
    }
}
