/*
 * Animator listener that, when an animation ends, calls WebProgress.onFinishAnimation for the
 * progress view it was built with.
 */
package app.pick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import gw.com.sdk.ui.views.WebProgress;

public class WebProgressEndListener extends AnimatorListenerAdapter {
    public final WebProgress progress;

    public WebProgressEndListener(WebProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WebProgress.onFinishAnimation(progress);
    }
}
