/*
 * Stores in the ChartConfig singleton whether the second chart is open. A click on btn_left sets
 * it closed, and a click with any other button id sets it open.
 */
package app.chart.ui.controls;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartIndicatorPopWindow;

import www.com.library.view.BtnClickListener;

public class IndicatorPopButtonListener implements BtnClickListener {
  public final ChartIndicatorPopWindow popWindow;

  public IndicatorPopButtonListener(ChartIndicatorPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onBtnClick(int btnId) {
    if (btnId == R.id.btn_left) {
      ChartConfig.getInstance().setSecondChartOpen(false);
    } else {
      ChartConfig.getInstance().setSecondChartOpen(true);
    }
  }
}
