/*
 * Forwards every click to the host dialog's listener as onClick(0, null), whichever view was
 * clicked.
 */
package app.chart.ui.controls;

import android.view.View;

public class ChartHostClickListener implements View.OnClickListener {
  public final MainViceScaleDialog host;

  public ChartHostClickListener(MainViceScaleDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    host.listener.onClick(0, null);
  }
}
