/*
 * Keeps the home news tabs in step with the pager. On each page change it restyles the tab strip
 * and records the selected page's type and fragment on the home fragment. Page data comes from the
 * fragment's data result, one item per position. Positions outside that result only restyle the
 * tabs.
 */
package app.home.more.listeners;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/** 首页资讯页面切换监听，tab标签选中样式更新 - HomeFragment_Anto */
public class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeFragment_Anto fragment;

    public HomePageChangeListener(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 按当前页刷新tab标签样式
        fragment.tabStrip.updateTabStyle(fragment.viewPager.getCurrentItem(), 15, 15);
        Logger.e("MainNewsFragment onPageSelected " + position);
        // The bounds check skips positions beyond the loaded tab list rather than throwing.
        if (position >= 0 && position < HomeFragment_Anto.getDataResult(fragment).getDataCount()) {
            DataItemDetail data = HomeFragment_Anto.getDataResult(fragment).getItem(position);
            // The type is stored first because the next call reads it back and passes it on as the
            // fragment name.
            HomeFragment_Anto.setCurrentType(fragment, data.getString("type"));
            String pageType = data.getString("pageType");
            HomeFragment_Anto.setCurrentFragment(fragment,
                    HomeFragment_Anto.invokeGetOrCreateFragment(fragment,
                            pageType, data.getString("title"), HomeFragment_Anto.getCurrentType(fragment), position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
