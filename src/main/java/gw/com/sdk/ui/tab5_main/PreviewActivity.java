/*
 * Shows a swipeable full-screen preview of the image paths passed in the launching intent, and
 * hands a list of paths back to the caller when the screen closes. bindListeners reads the paths
 * and start index, then sets up the pager and the "n/total" title. A recycling PagerAdapter loads
 * each page with Glide. Page changes and delete confirmations go to listener objects, which reach
 * the activity's two path lists through the static accessors. finish always returns selectedPaths
 * under the "data" extra with RESULT_OK, whether or not anything was selected.
 */
package gw.com.sdk.ui.tab5_main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.DeleteConfirmDialog;

import app.account.ui2.PreviewDeleteConfirmListener;
import app.account.ui2.PreviewPageChangeListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class PreviewActivity extends BaseActivity {

    public static final String IMAGE_PATH_KEY = "image_path";
    public static final String IMAGE_INDEX_KEY = "image_index";
    public ViewPager viewPager;
    public ArrayList<String> imagePaths;
    /**
     * Starts empty and finish returns it, so the caller gets an empty list rather than null when
     * nothing was added.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void finish() {
        // Runs on every close, including the early finish in bindListeners when no images were
        // passed, so the result is set before super.finish.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", selectedPaths);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        onDeleteClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void loadData() {
        viewPager = (ViewPager) findViewById(R.id.vp_images);
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        titleBar.setRightResource(R.mipmap.a_nav_delete_two, 0);
    }

    @Override
    public void bindListeners() {
        imagePaths = getIntent().getStringArrayListExtra(IMAGE_PATH_KEY);
        // With no paths there is nothing to page through, so the screen closes at once and returns
        // an empty selection.
        if (imagePaths == null || imagePaths.isEmpty()) {
            finish();
            return;
        }
        int currentIndex = getIntent().getIntExtra(IMAGE_INDEX_KEY, 0);

        // The index is zero-based but shown one-based: index 2 with 5 images gives "3/5".
        titleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, imagePaths.size()));
        // Uses viewPager, so this relies on loadData having assigned it first.
        viewPager.setAdapter(new PreviewPagerAdapter());
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
        // Comes after setAdapter, because the pager can only move to a page once it has an adapter
        // with a count.
        viewPager.setCurrentItem(currentIndex);

    }

    public void onDeleteClick(View view) {
        new DeleteConfirmDialog(this).setListener(new PreviewDeleteConfirmListener(this)).show();
    }

    public class PreviewPagerAdapter extends PagerAdapter {

        /**
         * Pool of ImageViews removed from the pager; obtainView takes from its head before
         * creating a new view.
         */
        public LinkedList<ImageView> recycledViews = new LinkedList<>();

        private ImageView obtainView() {
            ImageView recycledView = recycledViews.pollFirst();
            if (recycledView == null) {
                recycledView = new ImageView(PreviewActivity.this);
            }
            return recycledView;
        }

        private String getItem(int position) {
            // Guards positions past the end, so instantiateItem leaves such a page blank instead
            // of throwing.
            if (imagePaths == null || imagePaths.size() <= position) return null;
            return imagePaths.get(position);
        }

        private void recycleView(ImageView view) {
            // Clears the old image so a reused view does not show the previous picture before
            // Glide loads the new one.
            view.setImageResource(0);
            recycledViews.addLast(view);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            recycleView(view);
        }

        @Override
        public int getCount() {
            return imagePaths != null ? imagePaths.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = obtainView();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String imagePath = getItem(position);
            if (!TextUtils.isEmpty(imagePath)) {
                Glide.with(PreviewActivity.this).load(imagePath).into(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by the ImageView itself, which is what instantiateItem
            // returns as its key object.
            return view == object;
        }
    }


    /** Returns the paths of the images shown. */
    public static ArrayList<String> getImagePaths(PreviewActivity activity) {
        return activity.imagePaths;
    }

    /** Returns the paths of the images deleted here. */
    public static ArrayList<String> getSelectedPaths(PreviewActivity activity) {
        return activity.selectedPaths;
    }
}
