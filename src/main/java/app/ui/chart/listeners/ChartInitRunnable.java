/*
 * Creates or retargets the chart activity's position dialog, applies the current day or night
 * theme to it, and then refreshes the position display.
 */
package app.ui.chart.listeners;

import app.chart.dialog.PositionChartDialog;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

public class ChartInitRunnable implements Runnable {

    public final ChartActivity4 activity;

    public ChartInitRunnable(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built once per activity. Later runs only switch it to the current product
        // code, so the button listener is attached only when the dialog is created.
        if (activity.positionPresenter == null) {
            activity.positionPresenter = new PositionChartDialog(activity, activity.positionView, ChartActivity4.getProductCode(activity));
            activity.positionPresenter.setBtnClickListener(new PriceBtnClickListener(this));
        } else {
            activity.positionPresenter.setPositionType(ChartActivity4.getProductCode(activity));
        }
        if (activity.positionPresenter != null) {
            activity.positionPresenter.applyTheme(ChartActivity4.isNightMode(activity));
        }
        ChartActivity4.updatePosition(activity);
    }
}
