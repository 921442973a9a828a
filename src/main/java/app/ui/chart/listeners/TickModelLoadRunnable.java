/*
 * Loads the tick detail for the activity's product code from DataManager into the activity and
 * logs the code, zone type and result. When a detail exists, it copies the detail's IsSelf flag
 * into the activity and refreshes the title bar.
 */
package app.ui.chart.listeners;

import app.data2.DataManager;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.app.Logger;

public class TickModelLoadRunnable implements Runnable {

    public final ChartActivity4 activity;

    public TickModelLoadRunnable(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChartActivity4.setDetailOf(activity, DataManager.getInstance().getTickByCode(ChartActivity4.getProductCode(activity)));

        Logger.e("mUiCode = " + ChartActivity4.getProductCode(activity) + ", mZoneType = " + ChartActivity4.getZoneType(activity) + " mTickModel=" + ChartActivity4.getDetailOf(activity));

        // If there is no tick for the code, IsSelf and the title bar stay as they were.
        if (ChartActivity4.getDetailOf(activity) != null) {
            ChartActivity4.setIsSelf(activity, ChartActivity4.getDetailOf(activity).getInt("IsSelf"));
            ChartActivity4.updateTitleBar(activity);
        }
    }
}
