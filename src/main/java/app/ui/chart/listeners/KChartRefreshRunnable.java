package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

/**
 * Calls notifyDataSetChanged() then invalidate() on the main and vice charts. It touches views, so it must run on the
 * UI thread.
 */
public class KChartRefreshRunnable implements Runnable {
    public final ChartKFragment fragment;

    public KChartRefreshRunnable(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mainChart.notifyDataSetChanged();
        fragment.mainChart.invalidate();

        fragment.viceChart.notifyDataSetChanged();
        fragment.viceChart.invalidate();
    }
}
