/*
 * Pull-to-refresh and load-more listener for the calendar list. A refresh marks the fragment as
 * loading and reloads data unless the fragment is flagged empty, in which case it only ends the
 * refresh indicator; load-more just clears the loading flag.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

import www.com.library.view.XRecyclerView;

public class CalendarRefreshListener implements XRecyclerView.LoadingListener {
    public final CalendarFragmentNew fragment;

    public CalendarRefreshListener(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loading = true;
        if (!fragment.empty) {
            CalendarFragmentNew.refreshData(fragment);
        } else {
            CalendarFragmentNew.getRecyclerView(fragment).refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        fragment.loading = false;
    }
}
