/*
 * Animator update listener that fades a PickImageView's add container out by setting its alpha to
 * one minus the animated Float. An animator running from 0 to 1 gives alpha from 1 down to 0.
 */
package app.pick;

import android.animation.ValueAnimator;

import gw.com.sdk.ui.views.PickImageView;

public class PickImageFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PickImageView view;

    public PickImageFadeListener(PickImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        Float rate = (Float) animation.getAnimatedValue();
        PickImageView.getAddContainer(view).setAlpha(1.0f-rate);
    }
}
