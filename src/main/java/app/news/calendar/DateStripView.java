/*
 * Manages a row of five date cells that show consecutive days. setDate builds the five Calendars
 * from a start date, selects the first cell and writes each cell's weekday name and day of month.
 * Tapping a cell selects it. Only one cell is selected at a time, shown by its layout being
 * selected and its two texts checked. Every selection, including the one inside setDate, is
 * reported to the DateSelectListener when one is set.
 */
package app.news.calendar;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.app.sdk.R;

import java.util.Calendar;

import www.com.library.util.StringFormatter;

public class DateStripView implements View.OnClickListener {

    /**
     * Cell n uses dateLayoutN, weekdayN and monthdayN, which share their index with the matching
     * day field.
     */
    public LinearLayout dateLayout1, dateLayout2, dateLayout3, dateLayout4, dateLayout5;
    public CheckedTextView weekday1, monthday1, weekday2, monthday2, weekday3, monthday3, weekday4, monthday4, weekday5, monthday5;

    /**
     * setDate creates these as new Calendar objects each time, and the listener receives these
     * same objects.
     */
    public Calendar dayOne, dayTwo, dayThree, dayFour, dayFive;

    public DateSelectListener listener;

    /**
     * Indexed by DAY_OF_WEEK - 1, where Calendar counts Sunday as 1 and Saturday as 7. The array
     * therefore needs seven entries starting with Sunday; a Wednesday (4) reads index 3.
     */
    public String[] weekNames;

    /**
     * The context is used only to load the week names, and all five layouts send their clicks to
     * this object.
     */
    public DateStripView(Context context, View rootView) {
        dateLayout1 = rootView.findViewById(R.id.ll_date_1);
        weekday1 = rootView.findViewById(R.id.ctv_weekday_1);
        monthday1 = rootView.findViewById(R.id.ctv_monthday_1);

        dateLayout2 = rootView.findViewById(R.id.ll_date_2);
        weekday2 = rootView.findViewById(R.id.ctv_weekday_2);
        monthday2 = rootView.findViewById(R.id.ctv_monthday_2);

        dateLayout3 = rootView.findViewById(R.id.ll_date_3);
        weekday3 = rootView.findViewById(R.id.ctv_weekday_3);
        monthday3 = rootView.findViewById(R.id.ctv_monthday_3);

        dateLayout4 = rootView.findViewById(R.id.ll_date_4);
        weekday4 = rootView.findViewById(R.id.ctv_weekday_4);
        monthday4 = rootView.findViewById(R.id.ctv_monthday_4);

        dateLayout5 = rootView.findViewById(R.id.ll_date_5);
        weekday5 = rootView.findViewById(R.id.ctv_weekday_5);
        monthday5 = rootView.findViewById(R.id.ctv_monthday_5);

        weekNames = context.getResources().getStringArray(R.array.home_calendar_week);

        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        dateLayout4.setOnClickListener(this);
        dateLayout5.setOnClickListener(this);
    }

    /**
     * Returns the formatted date from index 8 onward, which in a yyyy-MM-dd shaped string is the
     * two-digit day with any leading zero kept.
     */
    private String formatDayOfMonth(Calendar calendar) {
        String xDate = StringFormatter.instance().toDate(calendar.getTime());
        return xDate.substring(8);
    }

    private String formatWeekday(Calendar calendar) {
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        return weekNames[dow - 1];
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the five layout ids to positions 0 to 4; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_date_1 == id) {
            selectDay(0);
        } else if (R.id.ll_date_2 == id) {
            selectDay(1);
        } else if (R.id.ll_date_3 == id) {
            selectDay(2);
        } else if (R.id.ll_date_4 == id) {
            selectDay(3);
        } else if (R.id.ll_date_5 == id) {
            selectDay(4);
        }
    }

    /**
     * Copies the start time rather than keeping the caller's Calendar, and adds one day to the
     * previous cell for each later cell. Calendar handles month and year rollover: a start on the
     * 30th of a 30-day month gives the 30th, then the 1st to 4th. The time of day carries into all
     * five.
     */
    public void setDate(Calendar calendar) {
        dayOne = Calendar.getInstance();
        dayOne.setTime(calendar.getTime());

        dayTwo = Calendar.getInstance();
        dayTwo.setTime(dayOne.getTime());
        dayTwo.add(Calendar.DAY_OF_MONTH, 1);

        dayThree = Calendar.getInstance();
        dayThree.setTime(dayTwo.getTime());
        dayThree.add(Calendar.DAY_OF_MONTH, 1);

        dayFour = Calendar.getInstance();
        dayFour.setTime(dayThree.getTime());
        dayFour.add(Calendar.DAY_OF_MONTH, 1);

        dayFive = Calendar.getInstance();
        dayFive.setTime(dayFour.getTime());
        dayFive.add(Calendar.DAY_OF_MONTH, 1);

        // Selection and the listener call happen before the labels below are rewritten, so a
        // listener sees the new first day while the cells still show the old text.
        selectDay(0);

        weekday1.setText(formatWeekday(dayOne));
        monthday1.setText(formatDayOfMonth(dayOne));

        weekday2.setText(formatWeekday(dayTwo));
        monthday2.setText(formatDayOfMonth(dayTwo));

        weekday3.setText(formatWeekday(dayThree));
        monthday3.setText(formatDayOfMonth(dayThree));

        weekday4.setText(formatWeekday(dayFour));
        monthday4.setText(formatDayOfMonth(dayFour));

        weekday5.setText(formatWeekday(dayFive));
        monthday5.setText(formatDayOfMonth(dayFive));
    }

    // select day on the strip
    private void selectDay(int position) {
        // -1 leaves the selection unchanged. Any other value clears all five cells first, so a
        // value outside 0 to 4 leaves nothing selected and calls no listener.
        if (position == -1)
            return;
        dateLayout1.setSelected(false);
        dateLayout2.setSelected(false);
        dateLayout3.setSelected(false);
        dateLayout4.setSelected(false);
        dateLayout5.setSelected(false);

        weekday1.setChecked(false);
        monthday1.setChecked(false);
        weekday2.setChecked(false);
        monthday2.setChecked(false);
        weekday3.setChecked(false);
        monthday3.setChecked(false);
        weekday4.setChecked(false);
        monthday4.setChecked(false);
        weekday5.setChecked(false);
        monthday5.setChecked(false);

        switch (position) {
            case 0:
                weekday1.setChecked(true);
                monthday1.setChecked(true);
                dateLayout1.setSelected(true);
                if (listener != null) listener.onDateSelected(dayOne);
                break;
            case 1:
                monthday2.setChecked(true);
                weekday2.setChecked(true);
                dateLayout2.setSelected(true);
                if (listener != null) listener.onDateSelected(dayTwo);
                break;
            case 2:
                monthday3.setChecked(true);
                weekday3.setChecked(true);
                dateLayout3.setSelected(true);
                if (listener != null) listener.onDateSelected(dayThree);
                break;
            case 3:
                monthday4.setChecked(true);
                weekday4.setChecked(true);
                dateLayout4.setSelected(true);
                if (listener != null) listener.onDateSelected(dayFour);
                break;
            case 4:
                monthday5.setChecked(true);
                weekday5.setChecked(true);
                dateLayout5.setSelected(true);
                if (listener != null) listener.onDateSelected(dayFive);
                break;
        }
    }

    /**
     * Receives the strip's stored Calendar, not a copy, so changing it changes the strip's day
     * too.
     */
    public interface DateSelectListener {
        void onDateSelected(Calendar date);
    }

}
