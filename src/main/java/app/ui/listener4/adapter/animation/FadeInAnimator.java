package app.ui.listener4.adapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator implements AnimatorFactory {
    /**
     * The default start alpha is 0 meaning the view is transparent.
     */
    public static final float DEFAULT_ALPHA = 0;
    public final float startAlpha;

    /**
     * Builds a fade in animator with a starting alpha value of 0, i.e. it starts from transparent.
     */
    public FadeInAnimator() {
        this( DEFAULT_ALPHA );
    }

    /**
     * Builds a fade in animator with a starting alpha value
     *
     * @param alpha The starting alpha value
     */
    public FadeInAnimator( float alpha ) {
        startAlpha = alpha;
    }

    @Override
    public Animator[] createAnimators( View view ) {
        return new Animator[] { ObjectAnimator.ofFloat( view, "alpha", startAlpha, 1 ) };
    }
}
