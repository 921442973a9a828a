/*
 * Drives a calendar header made of a five-day DateStripView, a month icon and two popups, each
 * built on first use. Strip selections pass through CalendarDateListener, which updates
 * selectedDate, the icon and any calendar popup before notifying the CalendarListener. Dates
 * picked in the popup come back into setDate through CalendarPopListener, and confirmed filters
 * reach the listener through CalendarFilterListener. setListener must run before the filter entry
 * is first clicked, because building that popup calls listener.getFilter().
 */
package app.news.calendar;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.CalendarFilterPopViewNew;
import gw.com.sdk.ui.dialog.CalendarPopView;

import java.util.Calendar;

import www.com.library.util.StringFormatter;

/**
 * 日历组件 模块
 */
public class CalendarWidget implements View.OnClickListener {

    /**
     * Only the first constructor view is kept, and every child view is looked up in it.
     */
    public View rootView;
    public Activity activity;
    public TextView monthIcon;
    public DateStripView dateStrip;
    /**
     * After a strip selection this is the strip's own day object, not a copy.
     */
    public Calendar selectedDate = null;
    /**
     * Each popup is built on first click and then reused; dismissFilterPopView discards the filter
     * popup.
     */
    public CalendarPopView calendarPopView;
    public CalendarFilterPopViewNew filterPopView;
    public CalendarListener listener;

    public CalendarWidget(View view1, View view2, Activity activity) {
        rootView = view1;
        this.activity = activity;
        initViews();
    }

    /**
     * These static accessors let the listener classes in this package read and change the widget's
     * state; setSelectedDateStatic returns the date it stores.
     */
    public static CalendarPopView getCalendarPopView(CalendarWidget widget) {
        return widget.calendarPopView;
    }

    public static Calendar getSelectedDate(CalendarWidget widget) {
        return widget.selectedDate;
    }

    public static CalendarListener getListener(CalendarWidget widget) {
        return widget.listener;
    }

    public static Calendar setSelectedDateStatic(CalendarWidget widget, Calendar date) {
        widget.selectedDate = date;
        return date;
    }

    public static void updateMonthIconStatic(CalendarWidget widget, Calendar calendar) {
        widget.updateMonthIcon(calendar);
    }

    /**
     * The strip gets its first date before its listener is attached, so the initial selectDay(0)
     * reports nothing and the CalendarListener is not called during construction.
     */
    private void initViews() {
        selectedDate = Calendar.getInstance();
        monthIcon = rootView.findViewById(R.id.tv_ib_calendar);
        LinearLayout filterEntry = rootView.findViewById(R.id.ll_filter);
        //时间条
        dateStrip = new DateStripView(activity, rootView.findViewById(R.id.view_date_tab_new));
        dateStrip.setDate(selectedDate);
        dateStrip.setListener(new CalendarDateListener(this));
        //事件
        if (monthIcon != null) monthIcon.setOnClickListener(this);
        filterEntry.setOnClickListener(this);
        updateMonthIcon(selectedDate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_filter) {
            // A popup is shown only when it is not already showing, so repeated taps don't show it
            // twice.
            if (filterPopView == null)
                filterPopView = createFilterPopView();
            if (!filterPopView.isShowing())
                filterPopView.show();
        } else if (id == R.id.tv_ib_calendar) {
            if (calendarPopView == null) {
                calendarPopView = new CalendarPopView(activity);
                calendarPopView.setListener(new CalendarPopListener(this));
            }
            if (!calendarPopView.isShowing()) {
                calendarPopView.showWithDate(selectedDate);
            }
        }
    }

    private CalendarFilterPopViewNew createFilterPopView() {
        // The popup starts from the listener's filter as it is at creation time.
        NewsFilter currentFilter = listener.getFilter();
        CalendarFilterPopViewNew popView = new CalendarFilterPopViewNew(activity, currentFilter);
        popView.setListener(new CalendarFilterListener(this));
        return popView;
    }

    /**
     * Picks one of twelve icons from the characters at index 5 and 6 of StringFormatter's date
     * text, which is the month in a yyyy-MM-dd shaped string; "07" selects the seven icon. Any
     * other text leaves the icon unchanged.
     */
    private void updateMonthIcon(Calendar calendar) {
        String sDate = StringFormatter.instance().toDate(calendar.getTime());
        String month = sDate.substring(5, 7);
        switch (month) {
            case "01":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_one, 0, 0);
                break;
            case "02":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_two, 0, 0);
                break;
            case "03":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_three, 0, 0);
                break;
            case "04":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_four, 0, 0);
                break;
            case "05":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_five, 0, 0);
                break;
            case "06":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_six, 0, 0);
                break;
            case "07":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_seven, 0, 0);
                break;
            case "08":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_eight, 0, 0);
                break;
            case "09":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_nine, 0, 0);
                break;
            case "10":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_ten, 0, 0);
                break;
            case "11":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_eleven, 0, 0);
                break;
            case "12":
                monthIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.app_icon_calendar_twelve, 0, 0);
                break;
        }
    }

    /**
     * dateStrip.setDate reselects the first cell. Through CalendarDateListener that replaces
     * selectedDate with the strip's copy, moves any calendar popup and calls onDateChanged, so
     * every setDate also notifies the listener.
     */
    public void setDate(Calendar calendar) {
        selectedDate = calendar;
        dateStrip.setDate(calendar);
        updateMonthIcon(calendar);
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when a showing calendar popup was hidden; the instance is kept for later
     * clicks.
     */
    public boolean hidePopView() {
        if (calendarPopView != null && calendarPopView.isShowing()) {
            calendarPopView.hide();
            return true;
        }
        return false;
    }

    public void dismissFilterPopView() {
        if (filterPopView != null) {
            filterPopView.dismiss();
            // 每次弹出时需要刷新用户选择
            filterPopView = null;
        }
    }

    /**
     * The host supplies the filter for a new popup, receives confirmed filters, and receives every
     * strip selection, including those that setDate causes.
     */
    public interface CalendarListener {

        NewsFilter getFilter();

        void onFilterChanged(NewsFilter news);

        void onDateChanged(Calendar selectedDate);
    }

}
