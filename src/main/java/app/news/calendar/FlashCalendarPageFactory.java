/*
 * Supplies ViewPagerAdapter pages by asking FlashCalendarFragment for the tab fragment at each
 * position; the source tag is ignored.
 */
package app.news.calendar;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab5_sub_news.FlashCalendarFragment;

import www.com.library.app.PushMsgTabFragment;

public class FlashCalendarPageFactory implements ViewPagerAdapter.TabFragmentFactory {
    public final FlashCalendarFragment fragment;

    public FlashCalendarPageFactory(FlashCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String SourceTag, int fragmentPostion) {
        return FlashCalendarFragment.getTabFragment(fragment, fragmentPostion);
    }
}
