/*
 * Handles clicks on the chart menu by comparing the tool name at the clicked position with
 * localized string resources. Some entries open screens: properties, calculator, chart type, and
 * the main/vice scale settings. Four entries toggle a boolean preference in GTConfig, then update
 * the K-line fragment if the index fragment and its kFragment exist. The item argument is never
 * read; matching depends on position alone.
 */
package app.ui.chart.listeners;

import com.app.sdk.R;

import app.data2.DataManager;
import app.chart.dialog.ChartOptionsManager;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

/**
 * 图表菜单点击监听器 - 按菜单项执行对应操作或切换显示设置
 */
public class MenuItemClickListener implements RecyclerClickListener {

    public final ChartActivity4 activity;

    public MenuItemClickListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, DataItemDetail item) {
        // Names are compared as text, so a label that matches none of these strings does nothing.
        if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_property))) {
            // The property screen receives the product code, the zone type, a display name built
            // from the current detail, and that detail's SubSymbolName.
            ActivityManager.showPropertyActivity(activity, ChartActivity4.getProductCode(activity), ChartActivity4.getZoneType(activity),
                    DataManager.getInstance().getDisplayName(ChartActivity4.getDetailOf(activity)),
                    ChartActivity4.getDetailOf(activity).getString("SubSymbolName"));
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_caluar))) {
            ActivityManager.gotoCalculatorActivity(activity, ChartActivity4.getDetailOf(activity));
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_switch_type))) {
            ChartActivity4.showKType(activity);
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_new_price))) {
            // This toggle defaults to true, so a first click with no stored value turns
            // keepcurrentklineshow off and clears the main chart highlight.
            if (GTConfig.instance().getBooleanValue("keepcurrentklineshow", true)) {
                GTConfig.instance().setBooleanValue("keepcurrentklineshow", false);
                // The preference is written even when there is no kFragment to update.
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartHighlight(false);
                }
            } else {
                GTConfig.instance().setBooleanValue("keepcurrentklineshow", true);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartHighlight(true);
                }
            }
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_hollow_line))) {
            // Unlike the other toggles, this one defaults to false, so the first click turns
            // hollow candles on. Both branches call refreshChartHandler instead of passing the new
            // value.
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
                GTConfig.instance().setBooleanValue("keephollowklineshow", false);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.refreshChartHandler();
                }
            } else {
                GTConfig.instance().setBooleanValue("keephollowklineshow", true);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.refreshChartHandler();
                }
            }
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_open_line))) {
            // prefOpenLineShow defaults to true and feeds its new value to setMainChartSelect.
            if (GTConfig.instance().getBooleanValue("prefOpenLineShow", true)) {
                GTConfig.instance().setBooleanValue("prefOpenLineShow", false);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartSelect(false);
                }
            } else {
                GTConfig.instance().setBooleanValue("prefOpenLineShow", true);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartSelect(true);
                }
            }
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.chart_set_loss_and_profit_line))) {
            // prefLossAndProfitLine defaults to true and feeds its new value to
            // setMainChartEnabled.
            if (GTConfig.instance().getBooleanValue("prefLossAndProfitLine", true)) {
                GTConfig.instance().setBooleanValue("prefLossAndProfitLine", false);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartEnabled(false);
                }
            } else {
                GTConfig.instance().setBooleanValue("prefLossAndProfitLine", true);
                if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                    ChartActivity4.getIndexFragment(activity).kFragment.setMainChartEnabled(true);
                }
            }
        } else if (ChartOptionsManager.getInstance().getToolName(position).equals(AppMain.getAppString(R.string.main_vice_scale))) {
            // The main/vice scale entry opens the settings view instead of toggling a value.
            ChartActivity4.showSetting(activity);
        }
    }
}
