/*
 * Tells the calendar popup's listener, on every month change, whether the newly shown month is the
 * current one. popView.isSameMonth compares today's Calendar with the shown day's calendar, giving
 * true for the current month and false for any other. Nothing happens when no listener is set.
 */
package app.dialog;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import gw.com.sdk.ui.dialog.CalendarPopView;

import java.util.Calendar;

public class DateAvailabilityListener implements OnMonthChangedListener {
    public final CalendarPopView popView;

    public DateAvailabilityListener(CalendarPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView calendarView, CalendarDay day) {
        if (CalendarPopView.getListener(popView) == null)
            return;
        if (popView.isSameMonth(Calendar.getInstance(), day.getCalendar()))
            CalendarPopView.getListener(popView).onStateChanged(true);
        else
            CalendarPopView.getListener(popView).onStateChanged(false);
    }
}
