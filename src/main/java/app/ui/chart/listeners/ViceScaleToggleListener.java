/*
 * Sets the main and vice chart weights from a two-row settings list, stores the choice in GTConfig
 * under main_vice_scale, and closes the settings popup.
 */
package app.ui.chart.listeners;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.model.DataItemDetail;
import www.com.library.view.RecyclerClickListener;

public class ViceScaleToggleListener implements RecyclerClickListener {

    public final ChartActivity4 activity;

    public ViceScaleToggleListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, DataItemDetail itemDetail) {
        // Row 0 turns the flag on and sets weights 8 to 2; row 1 turns it off and sets 6 to 4.
        // Picking the row that is already active changes nothing. For example, with the flag
        // false, row 0 sets it true and applies 8f and 2f.
        if (position == 0 && !GTConfig.instance().getBooleanValue("main_vice_scale", false)) {
            GTConfig.instance().setBooleanValue("main_vice_scale", true);
            if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                ChartActivity4.getIndexFragment(activity).kFragment.setChartWeights(true, 8f, 2f);
            }
        } else if (position == 1 && GTConfig.instance().getBooleanValue("main_vice_scale", false)) {
            GTConfig.instance().setBooleanValue("main_vice_scale", false);
            if (ChartActivity4.getIndexFragment(activity) != null && ChartActivity4.getIndexFragment(activity).kFragment != null) {
                ChartActivity4.getIndexFragment(activity).kFragment.setChartWeights(true, 6f, 4f);
            }
        }
        // The popup closes after every click, including clicks that change nothing.
        if (ChartActivity4.getSettingPopWindow(activity) != null) {
            ChartActivity4.getSettingPopWindow(activity).dismiss();
        }
    }
}
