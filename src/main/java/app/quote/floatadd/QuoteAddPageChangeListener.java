/*
 * ViewPager listener that, on page selection, reads the tab's "type" from the activity's tab data
 * and stores it. It then switches the activity's current fragment to the one for that type and
 * re-sends the quote subscription on a WorkerThreadPool thread. The tab strip selects the position
 * in every case, even when the position is outside the tab data.
 */
package app.quote.floatadd;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;

import app.util2.WorkerThreadPool;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 添加浮窗行情页签切换回调。
 */
public class QuoteAddPageChangeListener implements ViewPager.OnPageChangeListener {

    public final QuoteAddFloatActivity activity;

    public QuoteAddPageChangeListener(QuoteAddFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("MainQuoteFragment onPageSelected " + position);
        // The bounds check keeps getItem inside the tab data. The type must be set before
        // getFragmentByType reads it back on the next line.
        if (position >= 0 && position < QuoteAddFloatActivity.getDataResult(activity).getDataCount()) {
            DataItemDetail detail = QuoteAddFloatActivity.getDataResult(activity).getItem(position);
            String type = detail.getString("type");
            QuoteAddFloatActivity.setType(activity, type);

            QuoteAddFloatActivity.setCurrentFragment(activity,
                    QuoteAddFloatActivity.getFragmentByType(activity, QuoteAddFloatActivity.getType(activity)));
            WorkerThreadPool.getInstance().execute(new QuoteAddRefreshRunnable(this));
        }
        activity.tabStrip.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
