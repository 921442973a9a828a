/*
 * On each position list update, logs under the fragment's log tag and then redraws the stop lines.
 * It ignores the bundle content, just as PositionRefreshConsumer does.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/**
 * 持仓更新消费者 - 处理持仓列表更新回调
 */
public class PositionUpdateConsumer implements Consumer<Bundle> {

    public final ChartKFragment fragment;

    public PositionUpdateConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        Logger.i(ChartKFragment.getLogTag(), "reply_postion_updatelist");
        fragment.updateStopLines();
    }
}
