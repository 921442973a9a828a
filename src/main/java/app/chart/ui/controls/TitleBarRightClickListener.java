/*
 * Behaves like the left-side listener: any click calls WarpCommonTitleBar.openProductSelect with
 * the stored title bar.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.WarpCommonTitleBar;

public class TitleBarRightClickListener implements View.OnClickListener {
  public final WarpCommonTitleBar titleBar;

  public TitleBarRightClickListener(WarpCommonTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void onClick(View v) {
    WarpCommonTitleBar.openProductSelect(titleBar);
  }
}
