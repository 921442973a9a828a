/*
 * Writes the legend text into one title view: mainTitle when visible is true, secondTitle
 * otherwise. It touches views, so it must run on the UI thread.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

public class ChartTextRunnable implements Runnable {
    public final ChartKFragment fragment;
    public final boolean visible;

    public ChartTextRunnable(ChartKFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if(visible) {
        fragment.mainTitle.setText(ChartKFragment.getLegendBuilder(fragment).getBuilder());
        } else {
            fragment.secondTitle.setText(ChartKFragment.getLegendBuilder(fragment).getBuilder());
        }
    }
}
