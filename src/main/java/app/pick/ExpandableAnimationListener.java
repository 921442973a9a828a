/*
 * Animation listener for an ExpandableTextView that ignores start and repeat events. When the
 * animation ends, it clears the animation from the view, so the finished animation no longer stays
 * attached to it.
 */
package app.pick;

import android.view.animation.Animation;

import gw.com.sdk.ui.views.ExpandableTextView;

public class ExpandableAnimationListener implements Animation.AnimationListener {
    public final ExpandableTextView view;

    public ExpandableAnimationListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }
}
