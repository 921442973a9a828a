/*
 * Accepts Bundle events for the time chart fragment and discards them; the fragment reference is
 * kept but never read, so subscribing with this consumer has no effect.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartTimeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class TimeFragmentNoopConsumer implements Consumer<Bundle> {

    public final ChartTimeFragment fragment;

    public TimeFragmentNoopConsumer(ChartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle extras) throws Exception {
        // 无操作
    }
}
