/*
 * Any click opens product selection through the static WarpCommonTitleBar.openProductSelect,
 * passing the title bar this listener holds.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.WarpCommonTitleBar;

public class TitleBarLeftClickListener implements View.OnClickListener {
  public final WarpCommonTitleBar titleBar;

  public TitleBarLeftClickListener(WarpCommonTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void onClick(View v) {
    WarpCommonTitleBar.openProductSelect(titleBar);
  }
}
