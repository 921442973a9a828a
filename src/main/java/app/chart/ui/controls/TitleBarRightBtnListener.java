/*
 * Reads the title bar's listener when the click happens and reports the click as the
 * title_right_btn3 button. If no listener is set, the click is ignored.
 */
package app.chart.ui.controls;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.tab2_sub_chart.views.WarpCommonTitleBar;

import www.com.library.view.BtnClickListener;

public class TitleBarRightBtnListener implements View.OnClickListener {
  public final WarpCommonTitleBar titleBar;

  public TitleBarRightBtnListener(WarpCommonTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void onClick(View v) {
    final BtnClickListener listener = titleBar.listener;
    if (listener != null) {
      listener.onBtnClick(R.id.title_right_btn3);
    }
  }
}
