/*
 * Records a chosen period on the fragment, then asks the terminal to recalculate indicators for
 * the fragment's current code.
 */
package app.ui.chart.listeners;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 指标计算消费者 - 记录选中项后重新计算指标
 */
public class IndicatorCalcConsumer implements Consumer<Integer> {

    public final ChartKFragment fragment;

    public IndicatorCalcConsumer(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Integer t) throws Exception {
        // A value of -1 leaves selectedPeriod unchanged but still triggers the recalculation.
        if (t != -1) {
            fragment.selectedPeriod = t;
        }
        AppTerminal.instance().asyncCalcIndicator(ChartKFragment.getUiCode(fragment));
    }
}
