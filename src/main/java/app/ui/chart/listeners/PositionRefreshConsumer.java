/*
 * On each position refresh event, redraws the fragment's stop lines. The bundle content is never
 * read, so any emission triggers the redraw.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 持仓刷新消费者 - 处理持仓刷新回调
 */
public class PositionRefreshConsumer implements Consumer<Bundle> {

    public final ChartKFragment fragment;

    public PositionRefreshConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        fragment.updateStopLines();
    }
}
