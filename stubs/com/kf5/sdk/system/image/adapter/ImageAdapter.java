/*
 * Stand-in for the KF5 customer-service SDK's image grid adapter
 * (com.kf5.sdk.system.image.adapter.ImageAdapter): square thumbnails of local images, chosen ones
 * marked, with an optional camera cell first. Only the members the project calls are here.
 */
package com.kf5.sdk.system.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.picker.model.ImageItem;

/**
 * Adapter of the image grid.
 */
public class ImageAdapter extends BaseAdapter {

    /** Columns of the grid. */
    public static final int COLUMNS = 3;
    /** Text of the camera cell. */
    public static final String CAMERA_TEXT = "拍照";

    private final Context context;
    private final List<ImageItem> images = new ArrayList<>();
    private final List<String> selectedPaths = new ArrayList<>();
    private boolean showCamera;

    /**
     * Creates the adapter; the camera cell is shown when showCamera is true.
     */
    public ImageAdapter(Context context, boolean showCamera) {
        this.context = context;
        this.showCamera = showCamera;
    }

    /**
     * Shows or hides the camera cell.
     */
    public void setShowCamera(boolean showCamera) {
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    /**
     * Tells whether the camera cell is shown.
     */
    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Replaces the images shown.
     */
    public void setData(List<ImageItem> data) {
        images.clear();
        if (data != null) {
            images.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the images whose file paths are given as chosen.
     */
    public void setDefaultSelected(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
        notifyDataSetChanged();
    }

    /**
     * Returns the number of cells, the camera cell included.
     */
    @Override
    public int getCount() {
        return images.size() + (showCamera ? 1 : 0);
    }

    /**
     * Returns the image of a cell, or null for the camera cell.
     */
    @Override
    public ImageItem getItem(int position) {
        if (showCamera) {
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    /**
     * Returns the cell position as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a square cell: the camera text, or the thumbnail with a mark when chosen.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : 200;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageItem image = getItem(position);
        if (image == null) {
            TextView camera = new TextView(context);
            camera.setText(CAMERA_TEXT);
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            cell.addView(camera, new FrameLayout.LayoutParams(size, size));
            return cell;
        }
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setImageBitmap(decodeThumbnail(image.path, size));
        cell.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
        if (selectedPaths.contains(image.path)) {
            TextView mark = new TextView(context);
            mark.setText("✓");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x8800AA00);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    /**
     * Decodes a file at about the given size, or returns null when it cannot be read.
     */
    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
