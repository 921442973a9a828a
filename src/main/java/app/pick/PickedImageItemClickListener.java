/*
 * Click listener for a PickedImageItem that, on a tap, hands the item itself to the item's remove
 * listener when one is set.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.PickedImageItem;

public class PickedImageItemClickListener implements View.OnClickListener {
    public final PickedImageItem item;

    public PickedImageItemClickListener(PickedImageItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (PickedImageItem.getOnRemoveListener(item) != null) {
            PickedImageItem.getOnRemoveListener(item).onRemove(item);
        }
    }
}
