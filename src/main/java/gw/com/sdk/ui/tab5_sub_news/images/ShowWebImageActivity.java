/*
 * Full-screen image pager: loadData reads a Bundle extra named "bundle" holding a string list
 * "list_image" and an int "index", attaches a pager adapter over that list and opens it at the
 * given index. Each page inflates its own view, loads its URL into a PhotoView with Glide and
 * shows a one-based "current of total" indicator. The close button gets a WebImageCloseListener
 * built with this activity.
 */
package gw.com.sdk.ui.tab5_sub_news.images;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.sdk.R;
import com.kf5.sdk.system.photoview.PhotoView;

import com.bumptech.glide.Glide;

import gw.com.sdk.ui.BaseActivity;

import app.ui.webimage.WebImageCloseListener;

import java.util.ArrayList;

import www.com.library.app.Logger;

public class ShowWebImageActivity extends BaseActivity {
    public ArrayList<String> imageUrls;
    public HackyViewPager viewPager;
    public View closeButton;

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // The "bundle" extra is required; without it args is null and the next line throws.
        Bundle args = intent.getBundleExtra("bundle");
        imageUrls = args.getStringArrayList("list_image");
        // getInt returns 0 when "index" is absent, so the pager then opens on the first image.
        int selectIndex = args.getInt("index");

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new WebImageCloseListener(this));
        // imageUrls must be set before the adapter is attached, since getCount reads it; setting
        // the adapter first gives setCurrentItem pages to move to.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(selectIndex);
    }

    @Override
    public void bindListeners() {

    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for every page; nothing is reused between positions.
            View fullScreen = View.inflate(ShowWebImageActivity.this, R.layout.view_pager_item, null);
            PhotoView ivPhoto = (PhotoView) fullScreen.findViewById(R.id.photoview);
            final TextView tvIndicator = (TextView) fullScreen.findViewById(R.id.indicator);
            String imgURl = imageUrls.get(position);
            Logger.e("imgURl == " + imgURl);
            Glide.with(ShowWebImageActivity.this).load(imgURl).into(ivPhoto);
            // position + 1 makes the indicator one-based: position 0 of 3 URLs passes 1 and 3 to
            // the format string.
            tvIndicator.setText(getString(R.string.viewpager_indicator, position + 1, imageUrls.size()));
            container.addView(fullScreen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return fullScreen;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_images;
    }
}
