/*
 * Sends a date picked in the calendar popup back through CalendarWidget.setDate, which resets the
 * date strip and the month icon. Visibility changes and dismissal are ignored.
 */
package app.news.calendar;

import gw.com.sdk.ui.dialog.CalendarPopView;

import java.util.Calendar;

public class CalendarPopListener implements CalendarPopView.CalendarListener {
    public final CalendarWidget owner;

    public CalendarPopListener(CalendarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(Calendar selectedDate) {
        owner.setDate(selectedDate);
    }

    @Override
    public void onStateChanged(boolean visible) {

    }

    @Override
    public void onDismiss() {

    }
}
