/*
 * Ends the calendar list's refresh once a CalendarFragmentNew data request returns. A List result
 * is passed to showItems with false. A failed request, or any exception on the success path, also
 * sets the list to no-more and calls showItems with null and true.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

import java.util.List;

import www.com.library.interfaces.ReqCallBack;

public class CalendarDataCallback implements ReqCallBack {
    public final CalendarFragmentNew fragment;

    public CalendarDataCallback(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String errStr) {
        CalendarFragmentNew.getRecyclerView(fragment).refreshComplete();
        CalendarFragmentNew.getRecyclerView(fragment).setNoMore(true);
        CalendarFragmentNew.showItems(fragment, null, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReqSuccess(Object result) {
        try {
            CalendarFragmentNew.getRecyclerView(fragment).refreshComplete();
            List data = (List) result;
            CalendarFragmentNew.showItems(fragment, data, false);
        } catch (Exception ignore) {
            CalendarFragmentNew.getRecyclerView(fragment).refreshComplete();
            CalendarFragmentNew.getRecyclerView(fragment).setNoMore(true);
            CalendarFragmentNew.showItems(fragment, null, true);
        }
    }
}
