/*
 * Animator update callback that fades a list of picked-image items and slides the add container of
 * a PickImageView as the float value runs. On each frame, every item's alpha is set to the value.
 */
package app.pick;

import android.animation.ValueAnimator;

import gw.com.sdk.ui.views.PickImageView;
import gw.com.sdk.ui.views.PickedImageItem;

import java.util.List;

public class PickAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final PickImageView imageView;
    public final List items;
    public final int offset;

    public PickAlphaListener(PickImageView imageView, List items, int offset) {
        this.imageView = imageView;
        this.items = items;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float newValue = (Float) animation.getAnimatedValue();
        // Items is a raw List, so each element must be a PickedImageItem, and the animator must
        // supply Float values, or the casts fail.
        for (PickedImageItem item : (List<PickedImageItem>)items) {
            item.setAlpha(newValue);
        }
        // With offset 120, a value of 0 puts the container at -120, a value of 0.25 puts it at
        // -90, and a value of 1 brings it back to 0.
        float targetX = -offset * (1-newValue);
        PickImageView.getAddContainer(imageView).setTranslationX(targetX);
    }
}
