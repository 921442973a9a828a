/*
 * Static helpers built on the device clock and package settings: the minute and weekday helpers
 * take their time from getCurrentDate, which also logs that time in GMT. Others turn amounts into
 * dollar strings, build a user agent, and render the current time at a chosen hour offset. The
 * user agent and minute helpers catch their failures and return an empty string or zero.
 */
package app.util2;

import android.content.Context;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import www.com.library.app.Logger;

@SuppressWarnings("unused")
public class DateUtils2
{
    public static final String LOG_TAG = "Utils";

    /**
     * Return android APP's userAgent
     *
     */
    public static String getUserAgent(SoftReference<Context> contextSoftReference)
    {
        String userAgent;

        try
        {
            String defUserAgent = System.getProperty("http.agent");
            // If the soft reference has been cleared, get returns null and the resulting exception
            // lands in the catch, so the user agent becomes an empty string.
            String pn =  contextSoftReference.get().getPackageName();

            userAgent = defUserAgent + ", " + pn + "/" + contextSoftReference.get().getPackageManager().getPackageInfo(pn, 0).versionName;
        }
        catch (Exception e)
        {
            userAgent = "";
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * Get total minutes since midnight according to the device time, minus eight hours.
     *
     * @return Total minutes since midnight minus 480, or 0 if parsing fails
     */
    public static long getMinutesSinceLocalMidnight()
    {
        long now = getCurrentDate().getTime();
        Logger.i(LOG_TAG, "now---" + now);

        SimpleDateFormat ms = new SimpleDateFormat("yyyy-MM-dd");

        long totalMinutes = 0;

        try
        {
            Logger.i("距离当天凌晨  秒数--" + ms.parse(ms.format(now)).getTime());

            // Formatting and reparsing with the date-only pattern gives local midnight in the
            // default zone; at 10:30 that is 630 minutes, minus 480 gives 150, and any time before
            // 08:00 gives a negative result.
            totalMinutes = (now - ms.parse(ms.format(now)).getTime()) / 1000 / 60 - 8 * 60;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        Logger.i(LOG_TAG, "date.getTime()---" + totalMinutes);

        return totalMinutes;
    }

    /**
     * Get week day from the current date
     *
     * @return week day(0-6)
     */
    public static int getWeekdayIndex()
    {
        Date date = getCurrentDate();
        final int[] weekDays = {0, 1, 2, 3, 4, 5, 6};

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives 0 for Sunday
        // through 6 for Saturday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
        {
            w = 0;
        }

        return weekDays[w];
    }

    public static String formatCurrency(String value)
    {
        final String DASH_PLACEHOLDER = "---";
        // The placeholder passes through untouched; any other value must be non-null, and all
        // dashes are removed before the sign is put in front, so "-12.5" becomes "-$12.5".
        if (!value.equals(DASH_PLACEHOLDER))
        {
            if (value.contains("-"))
            {
                value = "-$" + value.replace("-", "");
            }
            else
            {
                value = "$" + value;
            }
        }

        return value;
    }


    /**
     * @return current date
     */
    public static Date getCurrentDate()
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The GMT string only feeds the log line; the Date returned is the device's current
        // instant.
        String time = df.format(calendar.getTime());

        Logger.i(LOG_TAG, "当前时间:" + time);
        return calendar.getTime();
    }

    public static String formatTimeAtOffset(float inOffset)
    {
        float offset = 0;

        // Offsets outside -12 to 13 hours fall back to zero, so 14 formats UTC time; fractional
        // hours pass through, so 5.5 becomes 19,800,000 ms.
        if (inOffset <= 13 && inOffset >= -12)
        {
            offset = inOffset;
        }

        int offsetMilli = (int) (offset * 60 * 60 * 1000);

        String[] availableIDs = TimeZone.getAvailableIDs(offsetMilli);
        TimeZone tz;

        // When no zone ID has exactly this raw offset, the device default zone is used; otherwise
        // a fixed-offset zone without daylight saving is named after the first matching ID.
        if (availableIDs.length == 0)
        {
            tz = TimeZone.getDefault();
        }
        else
        {
            tz = new SimpleTimeZone(offsetMilli, availableIDs[0]);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);
        return sdf.format(new Date());
    }
}
