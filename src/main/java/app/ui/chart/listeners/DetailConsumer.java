/*
 * Switches the chart activity to whatever product detail arrives on the stream. Unlike the other
 * detail consumers, it does no CodeId check against the current product.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/**
 * ChartActivity4详情消费者 - 收到详情后切换品种
 */
public class DetailConsumer implements Consumer<DataItemDetail> {

    public final ChartActivity4 activity;

    public DetailConsumer(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail s) throws Exception {
        activity.switchProduct(s);
    }
}
