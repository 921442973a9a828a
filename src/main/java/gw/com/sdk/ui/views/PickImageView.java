/*
 * Shows a row of picked-image tiles followed by an add tile, and lets the host add and remove
 * images by resource string. New tiles are inserted just before the add tile, which
 * `buildAddButton` adds as the first child during construction. Removed tiles are reset and kept
 * in a pool that `obtainItem` reuses. After each change, `updateCounter` refreshes the hint text
 * and icon, and the add tile stops taking clicks once `maxCount` is reached. Add and remove return
 * early while the shared `animating` flag is set; `AnimatingListener` sets and clears that flag
 * around the insert and shift animations.
 */
package gw.com.sdk.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import app.pick.PickImageFadeListener;
import app.pick.PickImageShowListener;
import app.pick.PickImageClickListener;
import app.pick.PickedImageClickListener;
import app.pick.PickedImageSelectListener;
import app.pick.PickAlphaListener;
import app.pick.PickSlideListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class PickImageView extends LinearLayout {
    /**
     * Cap used until `setMaxCount` is called.
     */
    public static final int defaultMaxCount = 3;

    /**
     * convert dp to px
     * */
    private int dpToPx(float dpValue) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        // `densityDpi / 160` is the pixel scale, and adding 0.5 before truncating rounds to the
        // nearest pixel; for example, 85 dp at 480 dpi gives 85 * 3 + 0.5 = 255.5, which becomes
        // 255.
        return (int) (dpValue * (densityDpi / 160f) + 0.5f);
    }

    public int maxCount = defaultMaxCount;
    public FrameLayout addContainer;
    public ImageView addIcon;
    public TextView hintText;

    /**
     * True while an animator carrying `AnimatingListener` is running; `addImage`, `addImages` and
     * `removeItem` return early while it is set.
     */
    public boolean animating = false;
    public List<PickedImageItem> items = new ArrayList<>();
    /**
     * Reset tiles waiting for reuse; `obtainItem` takes them from the front of this list.
     */
    public List<PickedImageItem> recycledItems = new ArrayList<>();

    public static OnPickImageListener getListener(PickImageView view) {
        return view.listener;
    }

    public static List<PickedImageItem> getItems(PickImageView view) {
        return view.items;
    }

    public static FrameLayout getAddContainer(PickImageView view) {
        return view.addContainer;
    }

    /**
     * Goes through the private `removeItem`, so the same early returns on null or while animating
     * apply.
     */
    public static void removeItemExternal(PickImageView view, PickedImageItem item) {
        view.removeItem(item);
    }

    /**
     * Returns the value that was passed in, not the previous flag.
     */
    public static boolean setAnimating(PickImageView view, boolean animating) {
        view.animating = animating;
        return animating;
    }

    /**
     * Copies the tiles that follow the removed one before it leaves `items`, so the shift
     * animation receives them; for example, with [A, B, C], removing A at index 0 collects [B, C].
     */
    private void removeItem(@Nullable final PickedImageItem item) {
        if (animating || item == null) return;
        List<PickedImageItem> tobeShiftedItems = new ArrayList<>();
        int itemIndex = items.indexOf(item);
        if (itemIndex < items.size() - 1) {
            int fromIndex = itemIndex + 1;
            int toIndex = items.size();
            tobeShiftedItems.addAll(items.subList(fromIndex, toIndex));
        }
        PickImageView.this.removeView(item);
        items.remove(item);
        recycleItem(item);
        updateCounter();
        // The count is now below the cap, so the add tile becomes clickable again, with the
        // animated variant.
        setAddButtonEnabled(true);
        // Reads the removed tile's layout width, which still holds after `removeView`.
        animateShift(item, tobeShiftedItems);
    }

    public PickImageView(Context context) {
        super(context);
        this.initViews();
    }

    public PickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public PickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * A pooled tile keeps the 85 × 85 dp size and 5 dp right margin it received when it was first
     * created here.
     */
    private PickedImageItem obtainItem() {
        PickedImageItem item;
        if (!recycledItems.isEmpty()) {
            item = recycledItems.remove(0);
        } else {
            item = new PickedImageItem(getContext());
            LayoutParams lp = new LayoutParams(dpToPx(85),dpToPx(85));
            lp.rightMargin = dpToPx(5);
            item.setLayoutParams(lp);
        }
        return item;
    }

    private void recycleItem(PickedImageItem item) {
        // Clears the resource, image and remove listener before pooling, so a reused tile needs
        // `bindItemListeners` again.
        item.reset();
        recycledItems.add(item);
    }

    private void initViews() {
        // The add tile is built first, making it the last child that later tiles are inserted
        // before; the minimum height is 109 dp.
        this.buildAddButton();
        this.setMinimumHeight(dpToPx(109));
    }

    /**
     * set the max pick count
     * */
    public void setMaxCount(int max) {
        // Only stores the cap; the counter and the add tile's state change on the next add or
        // remove.
        this.maxCount = max;
    }

    public interface OnPickImageListener {
        void onAddClick(PickImageView selector);
        void onImageClick(PickImageView selector, PickedImageItem item, String resource);
        void onCountChanged(PickImageView selector, int newCount);
    }

    public OnPickImageListener listener;

    /**
     * Icon fills an 80 × 80 dp frame, with the hint text centred at the bottom 15 dp up; the frame
     * sits at the bottom of the row.
     */
    private View buildAddButton() {
        addContainer = new FrameLayout(getContext());
        addIcon = new ImageView(getContext());
        addIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addIcon.setImageResource(R.mipmap.a_feedback_add);
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addContainer.addView(addIcon, iconLP);

        hintText = new TextView(getContext());
        hintText.setTextColor(0xFFB5B5B5);
        hintText.setTextSize(12);
        hintText.setText(R.string.feedback_add_image);
        FrameLayout.LayoutParams textLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLP.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        textLP.bottomMargin = dpToPx(15);
        addContainer.addView(hintText, textLP);

        addContainer.setOnClickListener(new PickImageClickListener(this));
        LayoutParams lp = new LayoutParams(dpToPx(80),dpToPx(80));
        lp.gravity = Gravity.BOTTOM;
        addView(addContainer, lp);
        return addContainer;
    }

    /**
     * Zero items shows the plain hint and add icon; at or above the cap it shows "max/max", such
     * as "3/3"; otherwise it shows "count/max", so 2 of 3 shows "2/3".
     */
    private void updateCounter() {
        int count = items.size();
        if (count <= 0) {
            hintText.setText(R.string.feedback_add_image);
            addIcon.setImageResource(R.mipmap.a_feedback_add);
        } else if (count >= maxCount) {
            String text = String.format(Locale.getDefault(), "%d/%d", maxCount, maxCount);
            hintText.setText(text);
            addIcon.setImageResource(R.mipmap.a_feedback_add_plus);
        } else {
            String text = String.format(Locale.getDefault(), "%d/%d", count, maxCount);
            hintText.setText(text);
            addIcon.setImageResource(R.mipmap.a_feedback_add_plus);
        }
    }

    /**
     * set the listener
     * */
    public void setOnPickImageListener(OnPickImageListener listener) {
        this.listener = listener;
    }

    /**
     * add an image
     * */
    public void addImage(String resource) {
        // Ignored while animating or when already full.
        if (animating) return;
        if (items.size() >= maxCount) return;
        PickedImageItem item = obtainItem();
        item.setResource(resource);
        bindItemListeners(item);
        // Inserting at `getChildCount() - 1` places the tile just before the add tile; with only
        // the add tile present, that index is 0.
        int key = getChildCount() - 1;
        if (key < 0) key = 0;
        addView(item, key);
        items.add(item);
        updateCounter();
        // Filling the last slot disables the add tile, using its animated variant.
        if (items.size() >= maxCount) {
            setAddButtonDisabled(true);
        }
        animateItem(item);
    }

    /**
     * add images
     * */
    public void addImages(List<String> resources) {
        // Empty paths are skipped and the loop stops at the cap; for example, with a cap of 3, 1
        // existing tile and 4 paths, 2 tiles are added. All new tiles animate in together.
        if (resources == null || resources.isEmpty()) return;
        if (animating) return;
        if (items.size() >= maxCount) return;
        List<PickedImageItem> tobeAnimated = new ArrayList<>();
        for (String path : resources) {
            if (TextUtils.isEmpty(path)) continue;
            if (items.size() >= maxCount) break;
            PickedImageItem item = obtainItem();
            item.setResource(path);
            bindItemListeners(item);
            int key = getChildCount() - 1;
            if (key < 0) key = 0;
            addView(item, key);
            items.add(item);
            tobeAnimated.add(item);
        }
        updateCounter();
        if (items.size() >= maxCount) {
            setAddButtonDisabled(true);
        }
        animateIn(tobeAnimated);
    }

    /**
     * remove images that contained in given resources
     * */
    public void removeImages(List<String> resources) {
        // Matches tiles by their `resource` string using `contains`. Removing through the iterator
        // lets the list shrink while it is walked. No shift animation runs here.
        if (resources == null) return;
        for (ListIterator<PickedImageItem> iterator = items.listIterator(); iterator.hasNext(); ) {
            PickedImageItem item = iterator.next();
            if (resources.contains(item.resource)) {
                iterator.remove();
                PickImageView.this.removeView(item);
                recycleItem(item);
            }
        }
        updateCounter();
        // The add tile is re-enabled at full alpha straight away.
        setAddButtonEnabled(false);
    }

    /**
     * remove all images
     * */
    public void clearItems() {
        // Views are removed and recycled while iterating, and the list is cleared only afterwards,
        // because removing during a for-each would throw `ConcurrentModificationException`.
        if (items.isEmpty()) return;
        for (PickedImageItem item : items) {
            PickImageView.this.removeView(item);
            recycleItem(item);
        }
        items.clear();
        updateCounter();
        setAddButtonEnabled(false);
    }

    /**
     * Always makes the tile clickable; the animated path runs a 200 ms 0→1 animator whose updates
     * go to `PickImageShowListener`.
     */
    private void setAddButtonEnabled(boolean showAnim) {
        addContainer.setClickable(true);
        if (!showAnim) {
            addContainer.setAlpha(1f);
        } else {
            ValueAnimator lastAlpha = ValueAnimator.ofFloat(0f, 1f);
            lastAlpha.setDuration(200);
            lastAlpha.addUpdateListener(new PickImageShowListener(this));
            lastAlpha.start();
        }
    }

    /**
     * Always makes the tile unclickable; without animation it sets alpha to 0, otherwise a 200 ms
     * 0→1 animator drives `PickImageFadeListener`.
     */
    private void setAddButtonDisabled(boolean showAnim) {
        addContainer.setClickable(false);
        if (!showAnim) {
            addContainer.setAlpha(0f);
        } else {
            ValueAnimator lastAlpha = ValueAnimator.ofFloat(0f, 1f);
            lastAlpha.setDuration(200);
            lastAlpha.addUpdateListener(new PickImageFadeListener(this));
            lastAlpha.start();
        }
    }

    /**
     * Called on every insert because `reset` drops the remove listener of pooled tiles.
     */
    private void bindItemListeners(PickedImageItem item) {
        item.setOnClickListener(new PickedImageClickListener(this, item));
        item.setOnRemoveListener(new PickedImageSelectListener(this));
    }

    /**
     * The total width is the first tile's width times the count, so 2 tiles of 255 px give 510 px
     * for `PickAlphaListener`; every tile from `obtainItem` shares that width.
     */
    private void animateIn(List<PickedImageItem> itemsToAnimateIn) {
        if (itemsToAnimateIn == null || itemsToAnimateIn.isEmpty()) return;
        int newItemWidth = itemsToAnimateIn.get(0).getLayoutParams().width;
        final int animatingWidth = newItemWidth * itemsToAnimateIn.size();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(new PickAlphaListener(this, itemsToAnimateIn, animatingWidth));
        alphaAnimator.addListener(new AnimatingListener());
        alphaAnimator.start();
    }

    private void animateItem(PickedImageItem item) {
        List<PickedImageItem> items = new ArrayList<>();
        items.add(item);
        animateIn(items);
    }

    /**
     * Hands the removed tile's width and the following tiles to `PickSlideListener`, which runs
     * over 200 ms.
     */
    private void animateShift(final PickedImageItem removedItem, List<PickedImageItem> itemsAfterAnimForShift) {
        final int itemWidth = removedItem.getLayoutParams().width;
        ValueAnimator shiftAnimator = ValueAnimator.ofFloat(0f, 1f);
        shiftAnimator.setDuration(200);
        shiftAnimator.addUpdateListener(new PickSlideListener(this, itemWidth, itemsAfterAnimForShift));
        shiftAnimator.addListener(new AnimatingListener());
        shiftAnimator.start();
    }

    /**
     * Start sets the flag, while end or cancel clears it, so a cancelled animation does not leave
     * add and remove blocked.
     */
    private class AnimatingListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) { }
    }
}
