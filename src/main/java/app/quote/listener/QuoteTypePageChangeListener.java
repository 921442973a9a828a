/*
 * Tracks page changes in QuoteTypeAllFragment's category pager. Selecting a page clears the
 * first-entry flag and sets the current type and child fragment from the selected item. It then
 * forwards the position to the fragment's page listener and saves the position to GTConfig. Scroll
 * callbacks post "20014" or "20013" by the first-entry flag and reinstall the tab click listener.
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/** tab页面滑动改变监听器 */
public class QuoteTypePageChangeListener implements ViewPager.OnPageChangeListener {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypePageChangeListener(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This branch depends on the first-entry flag, which onPageSelected sets to false on each
        // selection.
        if (QuoteTypeAllFragment.isFirstIntoFragment(fragment)) {
            EventBus.getInstance().post("20014", new Bundle());

        } else {
            EventBus.getInstance().post("20013", new Bundle());
        }
        fragment.tabStrip.setClickChangeListener(new QuotePageTabClickListener(this));
    }

    @Override
    public void onPageSelected(int position) {
        // The first-entry flag is set to false on every selection, before the stored position is
        // read or anything is logged.
        fragment.setFirstIntoFragment(fragment, false);
        // Read before the write at the end, so the comparison uses the previous selection.
        // Example: stored 0, select 3 calls getTypeFragment(type, false) and stores 3; selecting 3
        // again passes true.
        int quoteFragmentPosition = GTConfig.instance().getQuoteFragmentPosition();
        Logger.d("MainQuoteFragment isFristIntoFragment onPageSelected= ", Boolean.toString(QuoteTypeAllFragment.isFirstIntoFragment(fragment)));
        Logger.d("MainQuoteFragment onPageSelected " + position);
        // An out-of-range position skips the type, fragment and page-listener updates. It is still
        // saved to GTConfig and selected on the tab strip.
        if (position >= 0 && position < fragment.getDataResult(fragment).getDataCount()) {
            DataItemDetail data = fragment.getDataResult(fragment).getItem(position);
            fragment.currentType = data.getString("type");
            if (position == quoteFragmentPosition) {
                fragment.currentFragment = fragment.getTypeFragment(fragment.currentType, true);
            } else {
                fragment.currentFragment = fragment.getTypeFragment(fragment.currentType, false);
            }
            // The page listener is optional and only hears about in-range positions.
            if (fragment.getPageListener(fragment) != null) fragment.getPageListener(fragment).onPageSelected(position);
        }

        GTConfig.instance().setQuoteFragmentPosition(position);
        fragment.tabStrip.setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d("MainQuoteFragment onPageScrollStateChanged " + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) EventBus.getInstance().post("20014", new Bundle());
    }
}
