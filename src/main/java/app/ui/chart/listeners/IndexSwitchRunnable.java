/*
 * Converts a tab's text to a chart type with periodValueOf, sets it in ChartConfig, and then saves
 * it. Setting comes before saving so the new type is the one persisted.
 */
package app.ui.chart.listeners;

import com.velvino.chart.output.utils.ChartConfig;

import app.chart.dialog.ChartOptionsManager;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartIndexFragment;

public class IndexSwitchRunnable implements Runnable {
    public final ChartIndexFragment fragment;
    public final String text;

    public IndexSwitchRunnable(ChartIndexFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        ChartConfig.getInstance().setChartType(ChartOptionsManager.getInstance().periodValueOf(text));
        ChartConfig.getInstance().saveChartType();
    }
}
