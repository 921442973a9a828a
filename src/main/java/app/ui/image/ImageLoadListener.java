/*
 * Glide request listener for the image detail fragment. Once a bitmap load ends either way, it
 * hides the fragment's loading view, and on failure it also shows an error toast if the fragment
 * is still attached.
 */
package app.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.app.sdk.R;
import com.kf5.sdk.system.fragment.ImageDetailFragment;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public class ImageLoadListener implements RequestListener<String, Bitmap> {
    public final ImageDetailFragment fragment;

    public ImageLoadListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        try {
            if (ImageDetailFragment.getLoadingView(fragment) != null)
                ImageDetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // isAdded guards getActivity and getString, which need the fragment to be attached.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.kf5_display_error_hint), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Returning false leaves Glide to handle the result itself, such as showing the error or
        // loaded image on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (ImageDetailFragment.getLoadingView(fragment) != null)
            ImageDetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
        return false;
    }
}
