/*
 * Tapping the photo closes the activity hosting the image detail fragment; the null check skips
 * the tap when the fragment has no activity, such as after it is detached.
 */
package app.ui.image;

import android.widget.ImageView;

import com.kf5.sdk.system.fragment.ImageDetailFragment;

import app.ui.photo.PhotoViewListener;

public class PhotoTapListener implements PhotoViewListener {
    public final ImageDetailFragment fragment;

    public PhotoTapListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
