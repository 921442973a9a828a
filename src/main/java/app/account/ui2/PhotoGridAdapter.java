/*
 * Builds a square-tile image picker on a RecyclerView entirely in code. Each tile is a FrameLayout
 * whose side is the screen width divided by the column count. A tile holds either a camera icon or
 * a photo loaded by Glide, with a dark mask and check icon marking selection. When the camera tile
 * is shown, adapter positions are shifted by one and getItem undoes that shift. Clicks go through
 * CameraClickListener and PhotoItemClickListener, which reach the adapter through the holders'
 * adapter field and report to the listener set with setListener.
 */
package app.account.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.ColorTheme;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import www.com.library.util.DeviceUtil;

/**
 * Grid of image paths with a camera tile at adapter position 0 when showCamera is set. Selection
 * is tracked by path in selectedItems, capped by maxCount on click.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 拍照
     */
    public static final int TYPE_CAMERA = 0;
    /**
     * 显示照片
     */
    public static final int TYPE_PHOTO = 1;

    /**
     * 是否显示拍照按钮
     */
    public boolean showCamera = true;
    /**
     * Used to load images with Glide and to create every tile container.
     */
    public Activity context;
    /**
     * Side length in pixels of each tile, fixed at construction; for example a 1080-pixel-wide
     * screen with 4 columns gives 270.
     */
    public int itemSize;
    /**
     * Photo paths in display order; it may be null, and getItemCount and getItem then treat it as
     * empty.
     */
    public List<String> items;
    /**
     * Selected paths in click order. contains() compares by equals, so duplicate paths in items
     * share one checked state.
     */
    public ArrayList<String> selectedItems = new ArrayList<>();

    /**
     * Checked in PhotoItemClickListener before a new path is added to selectedItems.
     */
    public final int maxCount;

    public PhotoGridAdapter(Activity context, boolean showCamera, int columnNum, int maxCount) {
        this.context = context;
        this.showCamera = showCamera;
        int widthPixels = DeviceUtil.instance().getScreenPixelsWidth(context);
        // Integer division drops the remainder, and a columnNum of 0 throws ArithmeticException
        // here.
        this.itemSize = widthPixels / columnNum;
        this.maxCount = maxCount;
    }

    /**
     * These static accessors give the separate listener classes access to maxCount and listener.
     */
    public static int getMaxCount(PhotoGridAdapter adapter) {
        return adapter.maxCount;
    }

    public static PhotoGridListener getListener(PhotoGridAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Maps an adapter position to a path. With the camera shown, position 3 reads items[2] and
     * position 0 becomes -1 and returns null; a null list or a position past the end also returns
     * null.
     */
    public String getItem(int position) {
        if (showCamera) {
            position--;
        }
        if (position < 0 || items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 paths with the camera shown give 6, and with no items set the count is 1
        // or 0.
        int count = showCamera ? 1 : 0;
        if (items != null) {
            count += items.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is bound as the camera tile when showCamera is set, matching getItemViewType.
        if (showCamera && position == 0) {
            // camera
            ((CameraHolder) holder).bindClick();
        } else {
            // A null path, or a holder that is not a PhotoHolder, leaves the tile unbound.
            String path = getItem(position);
            if (path != null && holder instanceof PhotoHolder) {
                Glide.with(context)
                        .load(path)
                        .into(((PhotoHolder) holder).image);
                // 绑定事件
                ((PhotoHolder) holder).bindItem(position, path);

                // 控制选中状态
                ((PhotoHolder) holder).setChecked(selectedItems.contains(path));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets its own container of itemSize by itemSize pixels, and the holder
        // constructors add their child views to it.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        switch (viewType) {
            case TYPE_PHOTO:
                return new PhotoHolder(container);
            case TYPE_CAMERA:
                return new CameraHolder(container);
            default:
                // getItemViewType only returns the two declared types, so it never leads to this
                // branch.
                return null;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears the image and hides the selection overlay, so a reused holder shows no previous
        // photo before its next bind.
        if (holder instanceof PhotoHolder) {
            ((PhotoHolder) holder).image.setImageResource(0);
            ((PhotoHolder) holder).setChecked(false);
        }
    }

    /**
     * 设置数据
     */
    public void setDatas(List<String> items) {
        // The list is kept by reference; later changes to it show only after another setDatas or a
        // notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    public PhotoGridAdapter addSelectedItems(List<String> items) {
        if (items != null) {
            // Appends to the current selection and ignores a null list; returning the adapter
            // allows chained calls.
            selectedItems.addAll(items);
        }
        return this;
    }

    public ArrayList<String> getSelectedItems() {
        // Returns a copy, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(selectedItems);
    }

    public void setListener(PhotoGridListener l) {
        this.listener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the camera type when showCamera is set.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    /**
     * Stacks three children in the container: the photo, a black mask at 0.45 alpha and a centered
     * 40dp check icon. The mask and the icon stay hidden until the tile is selected.
     */
    class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View mask;
        public final ImageView checkIcon;
        /**
         * Reference to the outer adapter, read by PhotoItemClickListener, which is a separate
         * class.
         */
        final PhotoGridAdapter adapter;

        public PhotoHolder(FrameLayout container) {
            super(container);
            adapter = PhotoGridAdapter.this;
            Context context = container.getContext();

            this.image = new ImageView(context);
            this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(this.image, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            this.mask = new View(context);
            this.mask.setBackgroundColor(Color.BLACK);
            this.mask.setAlpha(0.45f);
            this.mask.setVisibility(View.GONE);
            container.addView(this.mask, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            this.checkIcon = new ImageView(container.getContext());
            checkIcon.setVisibility(View.GONE);
            this.checkIcon.setImageResource(R.mipmap.a_feedback_check);
            FrameLayout.LayoutParams mLayoutParamsCheck = new FrameLayout.LayoutParams(DeviceUtil.instance().dip2px(40, context), DeviceUtil.instance().dip2px(40, context));
            mLayoutParamsCheck.gravity = Gravity.CENTER;
            container.addView(checkIcon, mLayoutParamsCheck);
        }

        public void bindItem(int position, String path) {
            // Each bind sets a new listener that captures the current path and position, replacing
            // the one from any earlier bind of this holder.
            itemView.setOnClickListener(new PhotoItemClickListener(this, path, position));
        }

        /**
         * The mask and the check icon always change visibility together.
         */
        public void setChecked(boolean checked) {
            this.mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            this.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null until setListener is called, and each caller checks it for null before use.
     */
    public PhotoGridListener listener;

    /**
     * onItemClick fires after a selection change has taken effect, but not when the maximum
     * blocked it; onCameraClick fires for the camera tile.
     */
    interface PhotoGridListener {
        void onItemClick(PhotoGridAdapter adapter, int pos, String path);

        void onCameraClick();
    }

    /**
     * Tile with the theme background and a centered 40 by 35 dp camera icon; its click is attached
     * in bindClick on each bind.
     */
    class CameraHolder extends RecyclerView.ViewHolder {
        final PhotoGridAdapter adapter;
        public CameraHolder(FrameLayout container) {
            super(container);
            adapter = PhotoGridAdapter.this;

            Context context = container.getContext();
            container.setBackgroundColor(ColorTheme.getInstance().themeColorF);
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(DeviceUtil.instance().dip2px(40, context), DeviceUtil.instance().dip2px(35, context));
            mLayoutParams.gravity = Gravity.CENTER;
            imageView.setImageResource(R.drawable.selector_camera);
            container.addView(imageView, mLayoutParams);
        }

        public void bindClick() {
            itemView.setOnClickListener(new CameraClickListener(this));
        }
    }
}
