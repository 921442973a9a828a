/*
 * Keeps the chart activity in step with its pager. On each page selection it restyles the tabs,
 * records the selected index and that page's type, and resolves the matching fragment. It then
 * toggles the chart type button and refreshes the position display; scroll callbacks are ignored.
 */
package app.ui.chart.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class ChartPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ChartActivity4 activity;

    public ChartPageChangeListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab style follows the pager's current item rather than the position argument.
        activity.tabLayout.updateTabStyle(activity.contentPager.getCurrentItem(), ChartActivity4.isNightMode(activity));
        Logger.e("ChartActivity4 onPageSelected " + position);
        // The bounds check guards against an index outside the list data. An out-of-range page
        // keeps the previous type and fragment but still updates the button and the position
        // display.
        if (position >= 0 && position < ChartActivity4.getListData(activity).getDataCount()) {
            ChartActivity4.setSelectPosition(activity, position);
            DataItemDetail model = ChartActivity4.getListData(activity).getItem(position);
            ChartActivity4.setCurrentType(activity, model.getString("type"));
            ChartActivity4.setCurrentFragment(activity, ChartActivity4.obtainFragmentOf(activity, ChartActivity4.getCurrentType(activity), true));
        }
        // 只有第一页显示图表类型按钮
        if (position == 0) {
            activity.chartTypeButton.setVisibility(View.VISIBLE);
        } else {
            activity.chartTypeButton.setVisibility(View.GONE);
        }
        ChartActivity4.updatePosition(activity);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
