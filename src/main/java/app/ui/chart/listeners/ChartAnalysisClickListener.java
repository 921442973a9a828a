/*
 * Forwards a click on any view it is attached to into ChartAnalysisFragment.onErrorClick, passing
 * the clicked view.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisFragment;

public class ChartAnalysisClickListener implements View.OnClickListener {
    public final ChartAnalysisFragment fragment;

    public ChartAnalysisClickListener(ChartAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onErrorClick(v);
    }
}
