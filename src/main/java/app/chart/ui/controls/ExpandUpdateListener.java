/*
 * On each frame, sets the view height to fromHeight + factor * (toHeight - fromHeight), truncated
 * to int, and turns the switch icon by 180 * factor degrees. Under the 0-to-1 animator the height
 * runs from fromHeight to toHeight; for example, 120 and 600 at factor 0.25 give 240.
 */
package app.chart.ui.controls;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final PositionPanel panel;
  public final View view;
  public final int fromHeight;
  public final int toHeight;

  public ExpandUpdateListener(PositionPanel panel, View view, int fromHeight, int toHeight) {
    this.panel = panel;
    this.view = view;
    this.fromHeight = fromHeight;
    this.toHeight = toHeight;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    final Float factor = (Float) animation.getAnimatedValue();

    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = fromHeight + (int) (factor * (toHeight - fromHeight));
    view.setLayoutParams(layoutParams);
    view.requestLayout();

    panel.getSwitchIcon().setRotation(180 * factor);
  }
}
