/*
 * Bridges calendar widget events to the calendar fragment. A date change shows the loading state,
 * stores the date in the fragment's filter and refreshes. A filter change is handed straight to
 * the fragment, and getFilter builds a filter from the countries found in the loaded items.
 */
package app.news.calendar;

import android.text.TextUtils;
import android.view.View;

import app.finance.api.CalendarParser;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

import java.util.Calendar;

public class CalendarCallback implements CalendarWidget.CalendarListener {
    public final CalendarFragmentNew fragment;

    public CalendarCallback(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Calendar date) {
        // Shows the empty container with its loading animation and hides the empty title and
        // network error views before the refresh starts.
        CalendarFragmentNew.getEmptyView(fragment).setVisibility(View.VISIBLE);
        CalendarFragmentNew.getLoadingAnim(fragment).setVisibility(View.VISIBLE);
        CalendarFragmentNew.getEmptyTitleView(fragment).setVisibility(View.GONE);
        CalendarFragmentNew.getNetErrorView(fragment).setVisibility(View.GONE);
        CalendarFragmentNew.getFilter(fragment).setDate(date);
        fragment.refresh();
    }

    @Override
    public void onFilterChanged(NewsFilter filter) {
        CalendarFragmentNew.applyFilter(fragment, filter);
    }

    @Override
    public NewsFilter getFilter() {
        // With no items loaded there is no filter to offer, so null is returned.
        if (CalendarFragmentNew.getItems(fragment) == null || CalendarFragmentNew.getItems(fragment).isEmpty()) {
            return null;
        }
        NewsFilter currentFilter = new NewsFilter();
        for (Object item : CalendarFragmentNew.getItems(fragment)) {
            CalendarParser.CalendarEvent event = (CalendarParser.CalendarEvent) item;
            // Skips null events, events without a country, and countries already added, so each
            // country is listed once; items with countries A, A, B give selectedIds [A, B].
            if (event == null || TextUtils.isEmpty(event.country) || (currentFilter.selectedIds != null && currentFilter.selectedIds.contains(event.country))) {
                continue;
            }
            currentFilter.addSelectedId(event.country);
        }
        return currentFilter;
    }
}
