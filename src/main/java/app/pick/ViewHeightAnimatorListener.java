/*
 * Animator update listener that logs each animated Integer and writes it to the view's layout
 * height. Setting the layout params again triggers a new layout on every frame, so an animator
 * running from 0 to 120 grows the view to 120 pixels.
 */
package app.pick;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import gw.com.sdk.ui.views.SmartScrollView;

import www.com.library.app.Logger;

public class ViewHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewHeightAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        Logger.i(SmartScrollView.getLogTag(), "onAnimationUpdate=" + value);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = value;
        view.setLayoutParams(lp);
    }
}
