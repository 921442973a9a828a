/*
 * Click handler that only puts the fragment's recycler view into its refreshing state; it makes no
 * request itself.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

public class CalendarRefreshClickListener implements View.OnClickListener {
    public final CalendarFragmentNew fragment;

    public CalendarRefreshClickListener(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CalendarFragmentNew.getRecyclerView(fragment).setRefreshing(true);
    }
}
