/*
 * One picked-image tile: an 80 dp image aligned to the bottom, with a 20 dp delete icon at the top
 * right, loading its image from a resource string through Glide. The owning view sets the remove
 * listener, and `reset` clears it together with the image so the tile can be pooled and reused.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import app.pick.PickedImageItemClickListener;

public class PickedImageItem extends RelativeLayout {
    public interface OnRemoveListener {
        void onRemove(PickedImageItem item);
    }
    public ImageView imageView;
    public OnRemoveListener removeListener;

    /**
     * Kept so the owner can match tiles by resource when removing them.
     */
    public String resource;
    public void setResource(String resource) {
        this.resource = resource;
        // Glide loads asynchronously, so the image may appear after this returns.
        Glide.with(getContext()).load(resource).into(imageView);
    }

    public PickedImageItem(Context context) {
        super(context);
        initViews();
    }

    public PickedImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PickedImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public static OnRemoveListener getOnRemoveListener(PickedImageItem item) {
        return item.removeListener;
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Bottom-aligning the image inside the larger tile leaves room for the delete icon to
        // overlap its top-right corner.
        RelativeLayout.LayoutParams imageViewLP = new LayoutParams(dpToPx(80),dpToPx(80));
        imageViewLP.addRule(ALIGN_PARENT_BOTTOM);
        addView(imageView, imageViewLP);

        ImageView deleteButton = new ImageView(getContext());
        deleteButton.setImageResource(R.mipmap.a_feedback_delete);
        RelativeLayout.LayoutParams deleteButtonLP = new LayoutParams(dpToPx(20),dpToPx(20));
        deleteButtonLP.addRule(ALIGN_PARENT_RIGHT);
        addView(deleteButton, deleteButtonLP);

        // Delete taps go to `PickedImageItemClickListener` with this tile.
        deleteButton.setOnClickListener(new PickedImageItemClickListener(this));
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public void reset() {
        this.resource = null;
        // Resource id 0 clears the drawable, so a pooled tile shows no stale image.
        imageView.setImageResource(0);
        removeListener = null;
    }

    /**
     * convert dp to px
     * */
    private int dpToPx(float dp) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // Same rounding as the row's converter; 20 dp at 320 dpi gives 20 * 2 + 0.5, which becomes
        // 40.
        return (int) (dp * ((float)densityDpi / 160f) + 0.5f);
    }
}
