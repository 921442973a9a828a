/*
 * Keeps a TaskPageFragment's pager, current child fragment and tab strip in step. Scrolling
 * resizes the pager for the page. Selecting a page sets swiping, resolves the page's child
 * fragment by its type and selects the matching tab.
 */
package app.task;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab5_sub_activity.TaskPageFragment;

public class TaskPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TaskPageFragment fragment;

    public TaskPageChangeListener(TaskPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.viewPager.updateHeightForPosition(position);
    }

    @Override
    public void onPageSelected(int position) {
        // With currentIndex 2, selecting page 1 or 2 calls setScrollble(false) and selecting page
        // 3 calls setScrollble(true).
        if (position <= fragment.currentIndex) {
            fragment.viewPager.setScrollble(false);
        } else {
            fragment.viewPager.setScrollble(true);
        }
        // The bounds check keeps an index past the tab list from reading a missing item; the tab
        // strip is updated either way.
        if (position >= 0 && position < TaskPageFragment.getTabItems(fragment).getDataCount()) {
            String pageType = TaskPageFragment.getTabItems(fragment).getItem(position).getString("type");
            fragment.currentFragment = fragment.getOrCreateFragment(pageType, false);
        }
        fragment.tabStrip.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
