/*
 * Reacts to page selection in the important-news pager by reading that page's entry from the
 * fragment's data result and setting the fragment's type and current fragment from its type,
 * pageType and title. Scroll callbacks do nothing.
 */
package app.news.calendar;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class MainNewsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainImportantTabFragment fragment;

    public MainNewsPageChangeListener(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("MainNewsFragment onPageSelected " + position);
        // Positions outside the data count are skipped so getItem is never asked for a missing
        // entry; the fragment then keeps its previous type and current fragment.
        if (position >= 0 && position < MainImportantTabFragment.getDataResult(fragment).getDataCount()) {
            DataItemDetail detail = MainImportantTabFragment.getDataResult(fragment).getItem(position);
            MainImportantTabFragment.setType(fragment, detail.getString("type"));
            String pageType = detail.getString("pageType");
            String title = detail.getString("title");
            MainImportantTabFragment.setCurrentFragment(fragment, MainImportantTabFragment.getFragmentFor(fragment, pageType, title, MainImportantTabFragment.getType(fragment), position));
        }
        // Runs even for an out-of-range position, so the tab strip always follows the pager's
        // current item.
        fragment.tabStrip.selectTab(fragment.viewPager.getCurrentItem());
    }
}
