/*
 * Animator listener that sets a SmartScrollView's header to GONE when the animation ends, so the
 * header no longer takes layout space afterward.
 */
package app.pick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import gw.com.sdk.ui.views.SmartScrollView;

public class SmartScrollHideListener extends AnimatorListenerAdapter {
    public final SmartScrollView view;

    public SmartScrollHideListener(SmartScrollView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        view.headerView.setVisibility(View.GONE);
    }
}
