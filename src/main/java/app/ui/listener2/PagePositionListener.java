package app.ui.listener2;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * Keeps a picture pager's position readable: on each page change the pager's content
 * description becomes "n/m" (1-based page over page count), which accessibility services
 * announce. For example page 0 of 3 images reads "1/3".
 */
public class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {

    public final ViewPager pager;

    public PagePositionListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        pager.setContentDescription(String.format(Locale.getDefault(), "%d/%d", position + 1, count));
    }
}
