/*
 * Keeps the quote fragment's current tab and child fragment in step with the ViewPager. A selected
 * page's "type" becomes the current tab, and a child fragment is fetched for it. The flag passed
 * is true only when the page equals the position saved in GTConfig. Scrolling posts "20014" or
 * "20013" on the event bus, chosen by isRise. A settled pager posts "20014" again.
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/** tab页面滑动改变监听器 */
public class NewQuotePageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewQuoteFragment2 fragment;

    public NewQuotePageChangeListener(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Posts on every scroll callback, not once per swipe. It also installs a fresh tab click
        // listener each time, so tab taps post "20014".
        if (NewQuoteFragment2.isRise(fragment)) {
            EventBus.getInstance().post("20014", new Bundle());

        } else {
            EventBus.getInstance().post("20013", new Bundle());
        }
        fragment.tabStrip.setClickChangeListener(new NewQuoteTabClickListener(this));
    }

    @Override
    public void onPageSelected(int position) {
        int quoteFragmentPosition = GTConfig.instance().getQuoteFragmentPosition();
        Logger.d("MainQuoteFragment isFristIntoFragment onPageSelected= ", Boolean.toString(NewQuoteFragment2.isRise(fragment)));
        Logger.d("MainQuoteFragment onPageSelected " + position);
        // An out-of-range position leaves the current tab and child fragment unchanged, but the
        // tab strip below is still told to select it.
        if (position >= 0 && position < NewQuoteFragment2.getTabList(fragment).getDataCount()) {
            DataItemDetail data = NewQuoteFragment2.getTabList(fragment).getItem(position);
            NewQuoteFragment2.setCurrentTab(fragment, data.getString("type"));
            // Example: with saved position 2, selecting page 2 calls getFragment(type, true), and
            // selecting page 1 calls getFragment(type, false). This listener only reads the saved
            // position and never writes it.
            if (position == quoteFragmentPosition) {
                NewQuoteFragment2.setCurrentFragment(fragment, fragment.getFragment(NewQuoteFragment2.getCurrentTab(fragment), true));
            } else {
                NewQuoteFragment2.setCurrentFragment(fragment, fragment.getFragment(NewQuoteFragment2.getCurrentTab(fragment), false));
            }
        }
        fragment.tabStrip.setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d("MainQuoteFragment onPageScrollStateChanged " + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) EventBus.getInstance().post("20014", new Bundle());
    }
}
