/*
 * Animator update callback that moves the add container of a PickImageView and every picked item
 * by the same horizontal distance, so they slide as one block. The shift is offset times one minus
 * the animated float value, and it settles at zero when the value reaches 1.
 */
package app.pick;

import android.animation.ValueAnimator;

import gw.com.sdk.ui.views.PickImageView;
import gw.com.sdk.ui.views.PickedImageItem;

import java.util.List;

public class PickSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final PickImageView imageView;
    public final int offset;
    public final List items;

    public PickSlideListener(PickImageView imageView, int offset, List items) {
        this.imageView = imageView;
        this.offset = offset;
        this.items = items;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float newValue = (Float) animation.getAnimatedValue();
        // With offset 200, a value of 0.5 gives 100 pixels to the right, and a value of 1 gives 0.
        float targetX = offset * (1-newValue);
        PickImageView.getAddContainer(imageView).setTranslationX(targetX);
        if (!items.isEmpty()) {
            for (PickedImageItem item : (List<PickedImageItem>)items) {
                item.setTranslationX(targetX);
            }
        }
    }
}
