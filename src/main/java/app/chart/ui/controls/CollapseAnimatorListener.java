/*
 * Lifecycle for shrinking the position list. At the start the switch icon is made unclickable so
 * it cannot retrigger the animation. At the end the list turns INVISIBLE, and the collapsed layout
 * and the switch icon are shown and made clickable again.
 */
package app.chart.ui.controls;

import android.animation.Animator;
import android.view.View;

public class CollapseAnimatorListener implements Animator.AnimatorListener {
  public final PositionPanel panel;

  public CollapseAnimatorListener(PositionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    panel.getSwitchIcon().setClickable(false);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    panel.getListView().setVisibility(View.INVISIBLE);
    panel.getCollapsedLayout().setVisibility(View.VISIBLE);
    panel.getSwitchIcon().setClickable(true);
    panel.getSwitchIcon().setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
