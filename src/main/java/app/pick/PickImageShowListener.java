/*
 * Animator update listener that fades a PickImageView's add container in by using the animated
 * Float directly as its alpha. The animator must yield Float values, such as 0 to 1.
 */
package app.pick;

import android.animation.ValueAnimator;

import gw.com.sdk.ui.views.PickImageView;

public class PickImageShowListener implements ValueAnimator.AnimatorUpdateListener {
    public final PickImageView view;

    public PickImageShowListener(PickImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        Float rate = (Float) animation.getAnimatedValue();
        PickImageView.getAddContainer(view).setAlpha(rate);
    }
}
