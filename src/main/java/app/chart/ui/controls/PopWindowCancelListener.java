/*
 * When the dialog is cancelled, for example by the back key or an outside tap, this also dismisses
 * the whole ChartLandIndicatorPopWindow.
 */
package app.chart.ui.controls;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorPopWindow;

public class PopWindowCancelListener implements android.content.DialogInterface.OnCancelListener {
    public final ChartLandIndicatorPopWindow popWindow;

    public PopWindowCancelListener(ChartLandIndicatorPopWindow chartlandindicator_popwindow) {
        popWindow = chartlandindicator_popwindow;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        popWindow.dismiss();
    }
}
