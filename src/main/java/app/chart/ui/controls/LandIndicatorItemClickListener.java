/*
 * Handles a tap on an indicator row in ChartLandIndicatorPopWindow. The row index comes from the
 * title view's tag and is mapped to a name through ChartOptionsManager. That name is stored in
 * ChartConfig as the main or second type and saved, then the list is redrawn so the new selection
 * shows.
 */
package app.chart.ui.controls;

import android.view.View;

import com.velvino.chart.output.utils.ChartConfig;

import app.chart.dialog.ChartOptionsManager;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorPopWindow;

import www.com.library.util.CommonUtils;

public class LandIndicatorItemClickListener implements android.view.View.OnClickListener {
    public final ChartLandIndicatorPopWindow.DataAdapter.IndicatorItemHolder holder;
    public final ChartLandIndicatorPopWindow.DataAdapter adapter;

    public LandIndicatorItemClickListener(ChartLandIndicatorPopWindow.DataAdapter.IndicatorItemHolder indicatoritemholder, ChartLandIndicatorPopWindow.DataAdapter dataadapter) {
        holder = indicatoritemholder;
        adapter = dataadapter;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Nothing is stored unless the pop-up has a listener set.
        if (holder.adapter.popWindow.listener != null) {

            // The title's tag must hold an Integer row index.
            int i = ((Integer) holder.title.getTag()).intValue();
            if (holder.adapter.primary) {
                ChartConfig.getInstance().setMainKType(ChartOptionsManager.getInstance().getMainKName(i));
                ChartConfig.getInstance().saveMainKType();
            } else {
                ChartConfig.getInstance().setSecondKType(ChartOptionsManager.getInstance().getSecondKName(i));
                ChartConfig.getInstance().saveSecondKType();
                // Only second-type changes reach the listener; main-type changes are only saved.
                holder.adapter.popWindow.listener.onClick(i, null);
            }
            holder.adapter.notifyDataSetChanged();
        }
    }
}
