/*
 * Click listener that hands each click straight to the chart index view holder's onItemClick,
 * passing the clicked view, so the holder decides what a tap on its item does.
 */
package app.chart.dialog;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.ChartSetActivity;

public class AdapterItemClickListener implements View.OnClickListener {


    public final ChartSetActivity.DataAdapter.ChartIndexViewHolder callback;

    public final ChartSetActivity.DataAdapter adapter;

    public AdapterItemClickListener(ChartSetActivity.DataAdapter.ChartIndexViewHolder callback, ChartSetActivity.DataAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemClick(v);

    }
}
