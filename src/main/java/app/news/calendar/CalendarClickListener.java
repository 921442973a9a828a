/*
 * Click listener that asks the calendar fragment to retry loading; the clicked view is not read,
 * so every view it is set on triggers the same retry.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

public class CalendarClickListener implements View.OnClickListener {
    public final CalendarFragmentNew fragment;

    public CalendarClickListener(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoad();
    }
}
