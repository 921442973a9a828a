/*
 * Remove listener for the picked items of a PickImageView. It reads the item's resource first,
 * removes the item from the view, and then reports both the item and that resource through
 * onImageClick when a listener is set.
 */
package app.pick;

import gw.com.sdk.ui.views.PickImageView;
import gw.com.sdk.ui.views.PickedImageItem;

public class PickedImageSelectListener implements PickedImageItem.OnRemoveListener {
    public final PickImageView view;

    public PickedImageSelectListener(PickImageView view) {
        this.view = view;
    }

    @Override
    public void onRemove(PickedImageItem item) {
        String resId = item.resource;
        PickImageView.removeItemExternal(view, item);
        if (PickImageView.getListener(view) != null) {
            PickImageView.getListener(view).onImageClick(view, item, resId);
        }
    }
}
