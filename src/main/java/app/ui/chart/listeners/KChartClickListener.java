package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * Only records the clicked position as selectedPeriod. ChartKTouchListener.onChartTap() advances from that
 * value.
 */
public class KChartClickListener implements RecyclerClickListener {
    public final ChartKFragment fragment;

    public KChartClickListener(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        fragment.selectedPeriod = position;
    }
}
