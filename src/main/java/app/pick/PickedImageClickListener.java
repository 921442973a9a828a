/*
 * Click listener for one picked image in a PickImageView. When the view has a listener, a tap
 * looks up this item's index in the view's item list and reports that index through
 * onCountChanged, together with the view.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.PickImageView;
import gw.com.sdk.ui.views.PickedImageItem;

public class PickedImageClickListener implements View.OnClickListener {
    public final PickedImageItem item;
    public final PickImageView pickImageView;

    public PickedImageClickListener(PickImageView view, PickedImageItem item) {
        this.pickImageView = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PickImageView.getListener(pickImageView) != null) {
            int position = PickImageView.getItems(pickImageView).indexOf(item);
            PickImageView.getListener(pickImageView).onCountChanged(pickImageView, position);
        }
    }
}
