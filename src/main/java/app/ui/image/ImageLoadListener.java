package app.ui.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.app.sdk.R;
import com.kf5.sdk.system.fragment.ImageDetailFragment;

import e.e.a.h.b.m_2;
import e.e.a.h.f_2;

/**
 * Hides the loading view when an image load ends, whichever way.
 */
public class ImageLoadListener implements f_2<String, Bitmap> {
    public final ImageDetailFragment fragment;

    public ImageLoadListener(ImageDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Failure path: hides the loading view and shows an error toast.
     */
    @Override
    public boolean a(Exception e, String model, m_2<Bitmap> target, boolean isFirstResource) {
        try {
            if (ImageDetailFragment.getLoadingView(fragment) != null)
                ImageDetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
            // getString needs an attached fragment, so the toast is shown only while added.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.kf5_display_error_hint), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            // Any error while reporting the failure is only logged.
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean a(Bitmap resource, String model, m_2<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (ImageDetailFragment.getLoadingView(fragment) != null)
            ImageDetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
        return false;
    }
}
