package app.ui.listener4.adapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * This class is responsible for producing animators which will be used to animate the item view.
 * You can implement it yourself to create your own animator.
 */
public interface AnimatorFactory {
    Animator[] createAnimators( View view );
}
