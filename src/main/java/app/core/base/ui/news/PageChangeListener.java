package app.core.base.ui.news;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener of a pager whose height follows its current page: on every page change the pager
 * is laid out again, so it takes the new page's height.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ViewPager pager;

    public PageChangeListener(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Asks the pager for a new layout once a page is selected.
     */
    @Override
    public void onPageSelected(int position) {
        pager.requestLayout();
    }
}
