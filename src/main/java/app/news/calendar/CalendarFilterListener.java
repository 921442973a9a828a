/*
 * Passes a NewsFilter confirmed in the filter popup to the CalendarWidget's listener; without a
 * listener the choice is dropped.
 */
package app.news.calendar;

import gw.com.sdk.ui.dialog.CalendarFilterPopViewNew;

public class CalendarFilterListener implements CalendarFilterPopViewNew.FilterConfirmListener {
    public final CalendarWidget owner;

    public CalendarFilterListener(CalendarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(NewsFilter filter) {
        if (CalendarWidget.getListener(owner) != null)
            CalendarWidget.getListener(owner).onFilterChanged(filter);
    }
}
