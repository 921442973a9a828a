/*
 * Forwards every click on its view to the analysis detail activity's errorClick handler, passing
 * the clicked view along unchanged.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisDetailActivity;

public class AnalysisDetailClickListener implements View.OnClickListener {

    public final ChartAnalysisDetailActivity activity;

    public AnalysisDetailClickListener(ChartAnalysisDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorClick(v);
    }
}
