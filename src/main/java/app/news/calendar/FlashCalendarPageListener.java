/*
 * Keeps FlashCalendarFragment in step with its ViewPager. When a page is selected it logs the
 * index, stores that position's tab fragment as current and updates the tab style for that
 * position. Scroll callbacks do nothing.
 */
package app.news.calendar;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab5_sub_news.FlashCalendarFragment;

import www.com.library.app.Logger;

public class FlashCalendarPageListener implements ViewPager.OnPageChangeListener {
    public final FlashCalendarFragment fragment;

    public FlashCalendarPageListener(FlashCalendarFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPageSelected(int i) {
        Logger.e("MainTradeFragment onPageSelected " + i);
        FlashCalendarFragment.setCurrentFragment(fragment, FlashCalendarFragment.getTabFragment(fragment, i));
        FlashCalendarFragment.updateTabStyleOf(fragment, i);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
