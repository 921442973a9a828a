/*
 * At the start, the animated view is made visible, while the collapsed layout and the switch icon
 * are set GONE and the icon is made unclickable. At the end the icon is clickable again, but it
 * stays GONE until a collapse finishes.
 */
package app.chart.ui.controls;

import android.animation.Animator;
import android.view.View;

public class ExpandAnimatorListener implements Animator.AnimatorListener {
  public final PositionPanel panel;
  public final View view;

  public ExpandAnimatorListener(PositionPanel panel, View view) {
    this.panel = panel;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    this.view.setVisibility(View.VISIBLE);
    panel.getCollapsedLayout().setVisibility(View.GONE);
    panel.getSwitchIcon().setClickable(false);
    panel.getSwitchIcon().setVisibility(View.GONE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    panel.getSwitchIcon().setClickable(true);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
