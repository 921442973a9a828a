/*
 * When the dialog is cancelled, dismisses the pop window given at construction; the dialog
 * argument itself is not used.
 */
package app.chart.ui.controls;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartIndicatorPopWindow;

public class IndicatorPopCancelListener implements DialogInterface.OnCancelListener {
  public final ChartIndicatorPopWindow popWindow;

  public IndicatorPopCancelListener(ChartIndicatorPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    popWindow.dismiss();
  }
}
