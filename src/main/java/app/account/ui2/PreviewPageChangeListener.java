/*
 * Keeps the preview title in step with the pager, showing the selected page as a one-based
 * position over the current image count.
 */
package app.account.ui2;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab5_main.PreviewActivity;

import java.util.Locale;

public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PreviewActivity previewActivity;

    public PreviewPageChangeListener(PreviewActivity activity) {
        previewActivity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting position 0 with 5 images sets the title to 1/5.
        previewActivity.titleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d",
                position + 1, PreviewActivity.getImagePaths(previewActivity).size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }
}
