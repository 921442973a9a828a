/*
 * Page listener for the self-add pager. When a page is selected, it looks up that page's item and
 * stores its type as the activity's zone type. It then switches the current fragment to the one
 * for that zone and queues a quote subscription on the worker pool.
 */
package app.ui.quoteadd;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;

import app.util2.WorkerThreadPool;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class QuoteAddPageChangeListener implements ViewPager.OnPageChangeListener {

    public final QuoteAddSelfActivity activity;

    public QuoteAddPageChangeListener(QuoteAddSelfActivity a) { activity = a; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("MainQuoteFragment" + " onPageSelected " + position);
        // A position outside the data count skips the lookup but still selects the tab below.
        if (position >= 0 && position < QuoteAddSelfActivity.getDataResult(activity).getDataCount()) {
            DataItemDetail item = QuoteAddSelfActivity.getDataResult(activity).getItem(position);
            QuoteAddSelfActivity.setZoneType(activity, item.getString("type"));
            QuoteAddSelfActivity.setCurrentFragment(activity,
                QuoteAddSelfActivity.fragmentOf(activity, QuoteAddSelfActivity.getZoneType(activity)));
            // The subscription runs on the worker pool only after the zone and fragment have been
            // set.
            WorkerThreadPool.getInstance().execute(new QuoteAddSelfPageUpdater(this));
        }
        activity.tabStrip.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
