/*
 * Routes a tap in the image grid. When the adapter shows a camera cell, position 0 opens the
 * camera and other positions select the image there; without the camera cell, every position is an
 * image. Selection goes through selectImage with the stored mode.
 */
package app.ui.picker;

import android.view.View;
import android.widget.AdapterView;

import com.kf5.sdk.system.image.ImageSelectorFragment;

import app.ui.picker.model.ImageItem;

public class ImageItemClickListener implements AdapterView.OnItemClickListener {
    public final ImageSelectorFragment fragment;
    public final int mode;

    public ImageItemClickListener(ImageSelectorFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera flag is read on each tap because the folder runnable toggles it when the
        // folder changes.
        if (ImageSelectorFragment.getImageAdapter(fragment).isShowCamera()) {
            // first cell is the camera entry
            if (position == 0) {
                ImageSelectorFragment.openCamera(fragment);
            } else {
                ImageItem image = (ImageItem) parent.getAdapter().getItem(position);
                ImageSelectorFragment.selectImage(fragment, image, mode);
            }
        } else {
            ImageItem image = (ImageItem) parent.getAdapter().getItem(position);
            ImageSelectorFragment.selectImage(fragment, image, mode);
        }
    }
}
