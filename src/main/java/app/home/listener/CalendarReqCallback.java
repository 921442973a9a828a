/*
 * Request callback that passes loaded calendar events to the fragment's showItems. On success it
 * passes the list with the flag false; on failure it passes null with the flag true.
 */
package app.home.listener;

import app.finance.api.CalendarParser;

import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;

import java.util.List;

import www.com.library.interfaces.ReqCallBack;

public class CalendarReqCallback implements ReqCallBack {

    public final HomeCalendarFragment fragment;

    public CalendarReqCallback(HomeCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String error) {
        // The error text is dropped, so only the null list and the true flag reach the fragment.
        HomeCalendarFragment.showItems(fragment, null, true);
    }

    @Override
    public void onReqSuccess(Object item) {
        try {
            // The cast is unchecked. A non-list payload, or an exception thrown while showing,
            // is shown as a failure.
            List<CalendarParser.CalendarEvent> events = (List<CalendarParser.CalendarEvent>) item;
            HomeCalendarFragment.showItems(fragment, events, false);
        } catch (Exception e) {
            HomeCalendarFragment.showItems(fragment, null, true);
        }
    }
}
