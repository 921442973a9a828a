/*
 * Forwards each click to the stored view holder's onContentClick, passing the clicked view along.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartAnalysisAdapter;

public class AnalysisItemClickListener implements View.OnClickListener {

    /**
     * Despite its name, this field holds the view holder whose onContentClick receives each click.
     */
    public final ChartAnalysisAdapter.ChartViewHolder listener;
    public final ChartAnalysisAdapter adapter;

    public AnalysisItemClickListener(ChartAnalysisAdapter.ChartViewHolder viewHolder, ChartAnalysisAdapter adapter) {
        this.listener = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        listener.onContentClick(v);
    }
}
