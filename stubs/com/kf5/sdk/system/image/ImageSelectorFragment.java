/*
 * Stand-in for the KF5 customer-service SDK's image picker
 * (com.kf5.sdk.system.image.ImageSelectorFragment): a grid of the device's images with a folder
 * switcher and an optional camera cell. The project's app.ui.picker listeners do the loading,
 * folder switching and taps through the static accessors below; chosen file paths go back to the
 * host screen as the "select_result" list.
 */
package com.kf5.sdk.system.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.kf5.sdk.system.image.adapter.FolderAdapter;
import com.kf5.sdk.system.image.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.filedir.FileDirPopup;
import app.ui.picker.FolderButtonListener;
import app.ui.picker.ImageItemClickListener;
import app.ui.picker.ImageLoaderCallbacks;
import app.ui.picker.ScrollPauseListener;
import app.ui.picker.model.ImageFolder;
import app.ui.picker.model.ImageItem;

/**
 * Image picker page.
 */
public class ImageSelectorFragment extends Fragment {

    /** Argument: whether the camera cell is shown (default true). */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /** Argument: MODE_SINGLE or MODE_MULTI (default MODE_MULTI). */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /** Argument: most images that can be chosen (default 9). */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /** Result extra: the chosen file paths. */
    public static final String EXTRA_RESULT = "select_result";
    /** One image; choosing it ends the picker. */
    public static final int MODE_SINGLE = 0;
    /** Several images, each tap toggles one. */
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 101;
    private static final int LOADER_ALL = 0;

    private final ArrayList<String> resultList = new ArrayList<>();
    private final List<ImageFolder> folderList = new ArrayList<>();
    private GridView gridView;
    private TextView categoryView;
    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private FileDirPopup folderPopup;
    private ImageLoaderCallbacks loaderCallbacks;
    private boolean showCamera;
    private boolean folderGenerated;
    private int maxCount;

    /**
     * Builds the grid and the folder button under it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
        maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        int mode = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        imageAdapter = new ImageAdapter(inflater.getContext(), showCamera);
        folderAdapter = new FolderAdapter(inflater.getContext());
        loaderCallbacks = new ImageLoaderCallbacks(this);
        gridView = new GridView(inflater.getContext());
        gridView.setNumColumns(ImageAdapter.COLUMNS);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImageItemClickListener(this, mode));
        gridView.setOnScrollListener(new ScrollPauseListener(this));
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        categoryView = new TextView(inflater.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                inflater.getContext().getResources().getDisplayMetrics());
        categoryView.setPadding(padding, padding, padding, padding);
        categoryView.setText(FolderAdapter.ALL_IMAGES);
        categoryView.setOnClickListener(new FolderButtonListener(this));
        root.addView(categoryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Starts loading the images, asking for storage access first when needed.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /**
     * Starts loading once storage access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLoading();
        }
    }

    /**
     * Reloads the images after a photo was taken.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().getSupportLoaderManager().restartLoader(LOADER_ALL, null, loaderCallbacks);
        }
    }

    /**
     * Loads all images through the host screen's loader manager.
     */
    private void startLoading() {
        if (getActivity() != null) {
            getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, loaderCallbacks);
        }
    }

    /**
     * Hands the chosen paths to the host screen, and closes it when asked.
     */
    private void deliverResult(boolean finish) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, resultList));
        if (finish) {
            activity.finish();
        }
    }

    /** Returns the folder popup, or null before it is first opened. */
    public static FileDirPopup getFolderPopup(ImageSelectorFragment fragment) {
        return fragment.folderPopup;
    }

    /** Sets the folder popup. */
    public static void setFolderPopup(ImageSelectorFragment fragment, FileDirPopup popup) {
        fragment.folderPopup = popup;
    }

    /** Returns the folder button, which shows the current folder's name. */
    public static TextView getCategoryView(ImageSelectorFragment fragment) {
        return fragment.categoryView;
    }

    /** Returns the adapter of the folder list. */
    public static FolderAdapter getFolderAdapter(ImageSelectorFragment fragment) {
        return fragment.folderAdapter;
    }

    /** Returns the adapter of the image grid. */
    public static ImageAdapter getImageAdapter(ImageSelectorFragment fragment) {
        return fragment.imageAdapter;
    }

    /** Returns the loader callbacks that read the images. */
    public static ImageLoaderCallbacks getLoaderCallbacks(ImageSelectorFragment fragment) {
        return fragment.loaderCallbacks;
    }

    /** Tells whether the picker offers the camera cell. */
    public static boolean isShowCamera(ImageSelectorFragment fragment) {
        return fragment.showCamera;
    }

    /** Returns the chosen file paths. */
    public static ArrayList<String> getResultList(ImageSelectorFragment fragment) {
        return fragment.resultList;
    }

    /** Returns the image grid. */
    public static GridView getGridView(ImageSelectorFragment fragment) {
        return fragment.gridView;
    }

    /** Tells whether the folder list has been built. */
    public static boolean isFolderGenerated(ImageSelectorFragment fragment) {
        return fragment.folderGenerated;
    }

    /** Sets whether the folder list has been built. */
    public static void setFolderGenerated(ImageSelectorFragment fragment, boolean generated) {
        fragment.folderGenerated = generated;
    }

    /** Returns the folders found so far. */
    public static List<ImageFolder> getFolderList(ImageSelectorFragment fragment) {
        return fragment.folderList;
    }

    /** Returns the folder with the path, or null. */
    public static ImageFolder getFolderByPath(ImageSelectorFragment fragment, String path) {
        for (ImageFolder folder : fragment.folderList) {
            if (TextUtils.equals(folder.path, path)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Opens the camera app to take a photo into the device's image store.
     */
    public static void openCamera(ImageSelectorFragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (fragment.getActivity() == null
                || intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.getActivity().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Chooses an image: in MODE_SINGLE it is the result and the picker ends; otherwise a tap adds
     * it (up to the most allowed) or removes it again.
     */
    public static void selectImage(ImageSelectorFragment fragment, ImageItem image, int mode) {
        if (image == null) {
            return;
        }
        if (mode == MODE_SINGLE) {
            fragment.resultList.clear();
            fragment.resultList.add(image.path);
            fragment.deliverResult(true);
            return;
        }
        if (fragment.resultList.contains(image.path)) {
            fragment.resultList.remove(image.path);
        } else if (fragment.resultList.size() < fragment.maxCount) {
            fragment.resultList.add(image.path);
        }
        fragment.imageAdapter.setDefaultSelected(fragment.resultList);
        fragment.deliverResult(false);
    }
}
