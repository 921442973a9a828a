/*
 * Handles a date tap in the calendar popup: it marks the date selected, dismisses the popup, and
 * then passes the date as a Calendar to the listener, if one is set. Deselection events return
 * early, so only a newly selected date closes the popup.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import gw.com.sdk.ui.dialog.CalendarPopView;

public class DateSelectListener implements OnDateSelectedListener {

    public final CalendarPopView popView;

    public DateSelectListener(CalendarPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (!selected)
            return;
        widget.setSelectedDate(date);
        popView.dismiss();
        if (CalendarPopView.getListener(popView) != null)
            CalendarPopView.getListener(popView).onDateSelected(date.getCalendar());
    }
}
