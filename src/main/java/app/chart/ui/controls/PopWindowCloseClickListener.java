/*
 * Click handler that closes the ChartLandIndicatorPopWindow it was built with, whichever view was
 * clicked.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorPopWindow;

public class PopWindowCloseClickListener implements android.view.View.OnClickListener {
    public final ChartLandIndicatorPopWindow popWindow;

    public PopWindowCloseClickListener(ChartLandIndicatorPopWindow chartlandindicator_popwindow) {
        popWindow = chartlandindicator_popwindow;
    }

    @Override
    public void onClick(View view) {
        popWindow.dismiss();
    }
}
