/*
 * Handles a pick in the chart renderer list. The clicked position becomes a renderer type through
 * fromValue, is saved to ChartConfig, and the index fragment's kFragment redraws its main chart
 * when both exist.
 */
package app.ui.chart.listeners;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class RendererTypeClickListener implements RecyclerClickListener {

    public final ChartActivity4 activity;

    public RendererTypeClickListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, DataItemDetail itemDetail) {
        // The row position is passed directly to fromValue, so the list order must match the
        // renderer type values.
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.fromValue(position));
        ChartConfig.getInstance().saveRendererType();
        // The index fragment or its kFragment may be absent; in that case the choice is still
        // saved but nothing is redrawn.
        if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
            ChartActivity4.getIndexFragment(activity).kFragment.refreshMainChart();
        }
    }
}
