/*
 * When the activity reports a pending trade, opens an order on the price button using the
 * activity's stored lot and direction. It then releases the button's click lock.
 */
package app.ui.chart.listeners;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBtn;

public class PriceBtnUpdateRunnable implements Runnable {

    public final ChartActivity4 activity;

    public PriceBtnUpdateRunnable(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ChartActivity4.hasTradeOf(activity) && activity.priceButton != null) {
            activity.priceButton.openOrder(ChartActivity4.getLot(activity), ChartActivity4.getOrderDir(activity));
            // The lock is cleared only on this path, after the order has opened.
            activity.priceButton.clickLocked = false;
        }
    }
}
