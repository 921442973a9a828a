/*
 * Click handler for the time-share tab. It logs the click under the owning fragment's TAG and then
 * delegates to holder.onItemClick. The cast requires holder.adapter.fragment to be a
 * PushMsgTabFragment.
 */
package app.ui.chart.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartIndexFragment;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class IndexTimeClickListener implements View.OnClickListener {
    public final ChartIndexFragment.DataAdapter.TabViewHolder holder;
    public final ChartIndexFragment.DataAdapter adapter;

    public IndexTimeClickListener(ChartIndexFragment.DataAdapter.TabViewHolder holder, ChartIndexFragment.DataAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Logger.i(((PushMsgTabFragment) holder.adapter.fragment).TAG, "点击了k线分时图");
        holder.onItemClick();
    }
}
