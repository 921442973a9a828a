package app.chart.ui.controls;

import android.view.View;

public class ChartHostClickListener implements View.OnClickListener {
  public final ChartHost host;

  public ChartHostClickListener(ChartHost host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    host.clickListener.onClick(0, null);
  }
}
