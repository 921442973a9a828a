/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.fragment.ImageDetailFragment): a
 * page showing one chat image full size in a zoomable view, with a spinner until it has loaded.
 * The image address comes from the "url" argument: a web address or a local file/content address.
 */
package com.kf5.sdk.system.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kf5.sdk.system.photoview.PhotoView;

import java.io.InputStream;
import java.net.URL;

/**
 * Full-size view of one image.
 */
public class ImageDetailFragment extends Fragment {

    /** Argument holding the image address. */
    public static final String ARG_URL = "url";

    private PhotoView photoView;
    private ProgressBar loadingView;

    /**
     * Returns the spinner shown while the image loads.
     */
    public static View getLoadingView(ImageDetailFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * Builds the zoomable image view with a centred spinner over it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        photoView = new PhotoView(inflater.getContext());
        root.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * Loads the image: local addresses at once, web addresses on a background thread.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            if (url != null) {
                photoView.setImageURI(Uri.parse(url));
            }
            loadingView.setVisibility(View.GONE);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            photoView.setImageBitmap(result);
                        }
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }
}
