/*
 * Relays a day picked on a DateStripView to its CalendarWidget. An existing calendar popup is
 * moved to that day, the widget's selected date and month icon are updated, and onDateChanged goes
 * to the widget's listener if one is set.
 */
package app.news.calendar;

import java.util.Calendar;

public class CalendarDateListener implements DateStripView.DateSelectListener {
    public final CalendarWidget owner;

    public CalendarDateListener(CalendarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(Calendar selectedDate) {
        if (CalendarWidget.getCalendarPopView(owner) != null)
            CalendarWidget.getCalendarPopView(owner).selectDate(selectedDate);
        CalendarWidget.setSelectedDateStatic(owner, selectedDate);
        CalendarWidget.updateMonthIconStatic(owner, CalendarWidget.getSelectedDate(owner));
        if (CalendarWidget.getListener(owner) != null)
            CalendarWidget.getListener(owner).onDateChanged(selectedDate);
    }
}
