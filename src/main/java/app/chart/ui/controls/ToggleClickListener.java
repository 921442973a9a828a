/*
 * Shrinks the panel's list from the expanded height to the collapsed height through
 * PositionPanel.expand, which runs the 1-to-0 animator.
 */
package app.chart.ui.controls;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
  public final PositionPanel panel;

  public ToggleClickListener(PositionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.expand(panel.getListView(), panel.getExpandedHeight(), panel.getCollapsedHeight());
  }
}
