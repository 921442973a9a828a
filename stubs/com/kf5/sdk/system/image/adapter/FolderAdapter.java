/*
 * Stand-in for the KF5 customer-service SDK's folder list adapter
 * (com.kf5.sdk.system.image.adapter.FolderAdapter): an "all images" entry followed by one entry
 * per image folder, the chosen one highlighted. Only the members the project calls are here.
 */
package com.kf5.sdk.system.image.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.picker.model.ImageFolder;

/**
 * Adapter of the folder list.
 */
public class FolderAdapter extends BaseAdapter {

    /** Text of the first entry. */
    public static final String ALL_IMAGES = "全部图片";

    private final Context context;
    private final List<ImageFolder> folders = new ArrayList<>();
    private int selectIndex;

    /**
     * Creates the adapter.
     */
    public FolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the folders listed.
     */
    public void setData(List<ImageFolder> data) {
        folders.clear();
        if (data != null) {
            folders.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Highlights the entry at the position.
     */
    public void setSelectIndex(int index) {
        if (selectIndex != index) {
            selectIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the number of entries, the "all images" entry included.
     */
    @Override
    public int getCount() {
        return folders.size() + 1;
    }

    /**
     * Returns the folder of an entry, or null for the "all images" entry.
     */
    @Override
    public ImageFolder getItem(int position) {
        return position == 0 ? null : folders.get(position - 1);
    }

    /**
     * Returns the entry position as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds an entry showing the folder name and its number of images.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        ImageFolder folder = getItem(position);
        if (folder == null) {
            int total = 0;
            for (ImageFolder each : folders) {
                total += each.images == null ? 0 : each.images.size();
            }
            row.setText(ALL_IMAGES + " (" + total + ")");
        } else {
            row.setText(folder.name + " (" + (folder.images == null ? 0 : folder.images.size()) + ")");
        }
        row.setBackgroundColor(position == selectIndex ? Color.LTGRAY : Color.TRANSPARENT);
        return row;
    }
}
