/*
 * Click handler that dismisses its ChartKTypePopWindow, whichever view it is attached to.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartKTypePopWindow;

public class PopWindowDismissClickListener implements android.view.View.OnClickListener {
    public final ChartKTypePopWindow popWindow;

    public PopWindowDismissClickListener(ChartKTypePopWindow chartk_type_popwindow) {
        popWindow = chartk_type_popwindow;
    }

    @Override
    public void onClick(View view) {
        popWindow.dismiss();
    }
}
