/*
 * Animator update listener that copies each animated Float into the WebProgress's progress value.
 * It then invalidates the view so it redraws with that value.
 */
package app.pick;

import android.animation.ValueAnimator;

import gw.com.sdk.ui.views.WebProgress;

public class WebProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WebProgress progress;

    public WebProgressAnimatorListener(WebProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();

        WebProgress.setProgressValue(progress, value);
        progress.invalidate();
    }
}
