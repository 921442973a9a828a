/*
 * Passes a click on a row of the ChartKTypePopWindow list to that row's holder, which handles the
 * selection itself. The adapter reference is stored but not read here.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartKTypePopWindow;

public class DataAdapterItemClickListener implements android.view.View.OnClickListener {
    public final ChartKTypePopWindow.DataAdapter.ItemHolder holder;
    public final ChartKTypePopWindow.DataAdapter adapter;

    public DataAdapterItemClickListener(ChartKTypePopWindow.DataAdapter.ItemHolder itemholder, ChartKTypePopWindow.DataAdapter dataadapter) {
        holder = itemholder;
        adapter = dataadapter;
    }

    @Override
    public void onClick(View view) {
        holder.onItemClick(view);
    }
}
