/*
 * Supplies the pager adapter with fragments by reading the page's type from the activity's list
 * data and asking the activity for the fragment of that type.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

public class PageFragmentFactory implements ViewPagerAdapter.TabFragmentFactory {

    public final ChartActivity4 activity;

    public PageFragmentFactory(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public PushMsgTabFragment createFragment(String name, int position) {
        // For a position outside the list data, the activity's previously set current type is
        // reused, so a fragment is still returned. The name argument is never consulted.
        if (position >= 0 && position < ChartActivity4.getListData(activity).getDataCount()) {
            DataItemDetail model = ChartActivity4.getListData(activity).getItem(position);
            ChartActivity4.setCurrentType(activity, model.getString("type"));
        }
        return ChartActivity4.obtainFragmentOf(activity, ChartActivity4.getCurrentType(activity), true);
    }
}
