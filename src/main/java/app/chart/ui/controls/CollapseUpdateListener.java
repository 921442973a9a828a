/*
 * On each frame, sets the view's layout height to fromHeight + factor * (toHeight - fromHeight)
 * and rotates the panel's switch icon by 180 * factor degrees. For example, heights 100 and 300 at
 * factor 0.5 give 200. Under the 1-to-0 animator that PositionPanel uses, the height starts at
 * toHeight and ends at fromHeight.
 */
package app.chart.ui.controls;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final PositionPanel panel;
  public final View view;
  public final int fromHeight;
  public final int toHeight;

  public CollapseUpdateListener(PositionPanel panel, View view, int fromHeight, int toHeight) {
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
