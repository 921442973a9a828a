/*
 * Connects calendar widget events to the home calendar fragment through the fragment's static
 * accessors. A date change puts the screen into its loading state, stores the date in the
 * fragment's filter, reloads the data and swaps the filter icon. A filter change goes straight to
 * applyFilter. getFilter builds a new filter whose selected ids are the distinct non-empty
 * countries of the events loaded now.
 */
package app.home.listener;

import android.text.TextUtils;
import android.view.View;

import app.finance.api.CalendarParser;
import app.news.calendar.CalendarWidget;
import app.news.calendar.NewsFilter;

import com.app.sdk.R;

import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;

import java.util.Calendar;
import java.util.List;

public class CalendarDataCallback implements CalendarWidget.CalendarListener {

    public final HomeCalendarFragment fragment;

    public CalendarDataCallback(HomeCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Calendar date) {
        // Show the loading animation in the empty view and hide the empty title and network error
        // layout before the reload starts.
        HomeCalendarFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
        HomeCalendarFragment.getAnimLayout(fragment).setVisibility(View.VISIBLE);
        HomeCalendarFragment.getEmptyTitle(fragment).setVisibility(View.GONE);
        HomeCalendarFragment.getNetErrorLayout(fragment).setVisibility(View.GONE);
        // The date is written into the fragment's filter before refreshData is called.
        HomeCalendarFragment.getFilter(fragment).setDate(date);
        fragment.refreshData();
        HomeCalendarFragment.getFilterIcon(fragment).setImageResource(R.mipmap.a_icon_calendar_select);
    }

    @Override
    public void onFilterChanged(NewsFilter result) {
        HomeCalendarFragment.applyFilter(fragment, result);
    }

    @Override
    public NewsFilter getFilter() {
        // With no events loaded there are no countries to offer, so null is returned instead of an
        // empty filter.
        if (HomeCalendarFragment.getItems(fragment) == null || HomeCalendarFragment.getItems(fragment).isEmpty()) {
            return null;
        }

        // Gather the distinct countries of the loaded events
        NewsFilter newFilter = new NewsFilter();
        for (CalendarParser.CalendarEvent item : (List<CalendarParser.CalendarEvent>) HomeCalendarFragment.getItems(fragment)) {
            if (item != null && !TextUtils.isEmpty(item.country)) {
                List<String> selectedIds = newFilter.selectedIds;
                // Example: events from US, US and CN give selected ids US and CN. The contains
                // check drops the repeat, and a null list counts as no ids yet.
                if (selectedIds == null || !selectedIds.contains(item.country)) {
                    newFilter.addSelectedId(item.country);
                }
            }
        }
        return newFilter;
    }
}
