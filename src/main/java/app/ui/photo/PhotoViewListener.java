package app.ui.photo;

import android.widget.ImageView;

/**
 * Told when the user taps a zoomable photo. x and y are the tap position as fractions (0 to 1) of
 * the shown image's width and height.
 */
public interface PhotoViewListener {

    /** The photo in view was tapped at fraction (x, y) of the image. */
    void onPhotoTap(ImageView view, float x, float y);
}
