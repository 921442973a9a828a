/*
 * Bottom sheet holding a MaterialCalendarView. bindContent wires date selection, month changes and
 * the cancel button to listener objects that receive this dialog; getListener lets them reach the
 * caller's CalendarListener. showWithDate shows the sheet and then moves the calendar to the given
 * date.
 */
package gw.com.sdk.ui.dialog;

import android.content.Context;
import android.view.View;

import com.app.sdk.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.dialog.CloseClickListener;
import app.dialog.DateAvailabilityListener;
import app.dialog.DateSelectListener;

import java.util.Calendar;

/**
 * 底部弹出日历选择窗口
 */
public class CalendarPopView extends BaseBottomDialog {
    public MaterialCalendarView calendarView;
    public CalendarListener listener;

    /**
     * Static accessor that gives the listener objects access to the caller's callbacks.
     */
    public static CalendarListener getListener(CalendarPopView CalendarPopView) {
        return CalendarPopView.listener;
    }

    public CalendarPopView(Context context) {
        super(context);
    }

    public void showWithDate(Calendar calendar) {
        // Does nothing when the sheet is already showing, so a repeated call does not move the
        // date.
        if (!isShowing()) {
            show();
            selectDate(calendar);
        }
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.view_pop_calendar;
    }

    @Override
    public void bindContent(View view) {
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarView.setOnDateChangedListener(new DateSelectListener(CalendarPopView.this));
        calendarView.setOnMonthChangedListener(new DateAvailabilityListener(CalendarPopView.this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CloseClickListener(CalendarPopView.this));
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    public interface CalendarListener {
        public void onDateSelected(Calendar date);

        public void onDismiss();

        public void onStateChanged(boolean state);
    }

    public void selectDate(Calendar date) {
        // calendarView exists only after bindContent; a null view or a null date is ignored.
        if (calendarView == null || date == null) {
            return;
        }
        // Pages the calendar to the date's month and then marks the day as selected.
        calendarView.setCurrentDate(date);
        calendarView.setSelectedDate(date);
    }

    public boolean isSameMonth(Calendar date1, Calendar date2) {
        // Compares only the month field, so January of one year and January of another give true.
        return date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH);
    }

}
