/*
 * Handles a click in the period list. It writes the clicked period name into the tab title at the
 * selected index and refreshes the adapter if one exists. Then it selects the tab by that name, so
 * the title is already updated when selectTab runs.
 */
package app.ui.chart.listeners;

import app.chart.dialog.ChartOptionsManager;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartIndexFragment;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class IndexItemClickListener implements RecyclerClickListener {
    public final ChartIndexFragment fragment;

    public IndexItemClickListener(ChartIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        String periodString = ChartOptionsManager.getInstance().getPeriodItemName(position);
        ChartIndexFragment.getTabTitles(fragment)[ChartIndexFragment.getSelectedIndex(fragment)] = periodString;
        if (ChartIndexFragment.getAdapter(fragment) != null) {
            ChartIndexFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        ChartIndexFragment.selectTab(fragment, periodString);
    }
}
