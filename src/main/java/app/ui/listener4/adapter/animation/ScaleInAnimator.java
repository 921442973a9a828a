package app.ui.listener4.adapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimator implements AnimatorFactory {
    /**
     * The default start scale is 0.5 meaning the view starts from half size of the original
     */
    public static final float DEFAULT_SCALE = 0.5f;
    public final float startScale;

    /**
     * Builds a scale in animator with a starting scale value of 0.5
     */
    public ScaleInAnimator() {
        this( DEFAULT_SCALE );
    }

    /**
     * Builds a scale in animator with an initial scale value.
     *
     * @param scale The starting scale value, e.g. 0.5 means view's sizes start from half of it's original at the beginning,
     *              0 means the view starts from zero size.
     */
    public ScaleInAnimator( float scale ) {
        this.startScale = scale;
    }

    @Override
    public Animator[] createAnimators( View view ) {
        return new ObjectAnimator[] {
            ObjectAnimator.ofFloat( view, "scaleX", startScale, 1 ),
            ObjectAnimator.ofFloat( view, "scaleY", startScale, 1 )
        };
    }
}
