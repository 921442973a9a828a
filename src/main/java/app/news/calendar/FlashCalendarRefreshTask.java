/*
 * Runnable whose only job is calling setupViewPager on the fragment, so the call runs whenever and
 * wherever the task is executed.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.FlashCalendarFragment;

public class FlashCalendarRefreshTask implements Runnable {
    public final FlashCalendarFragment fragment;

    public FlashCalendarRefreshTask(FlashCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setupViewPager();
    }
}
