/*
 * Formats and parses timestamps as text and builds countdown timers for views. Each
 * SimpleDateFormat is created per call with Locale.CHINA in the device time zone, except in
 * currentGmtDate, which uses English names and GMT. The start methods share one pattern: notify
 * the callback's onStart when one is given, in some cases disable or recolor the view, then return
 * a newly constructed timer. The remaining-time formatters split a millisecond duration into days,
 * hours, minutes and seconds by successive integer division.
 */
package app.util.time;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * Builds a fresh SimpleDateFormat on each call, so no formatter instance is shared between
     * threads; the pattern follows SimpleDateFormat syntax and an invalid one throws
     * IllegalArgumentException.
     */
    public static String formatTime(long timestamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }

    public static String formatFileDate(String path) {
        File f = new File(path);
        // A missing path yields the fixed string 1970-01-01; an existing file's last-modified time
        // goes through formatYearMonthDay in the local zone.
        if (f.exists()) {
            long modifiedTime = f.lastModified();
            return formatYearMonthDay(modifiedTime);
        }
        return "1970-01-01";
    }

    public static String formatClock(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // Passing a boxed Long works because DateFormat.format(Object) accepts a Number as epoch
        // milliseconds; the same holds for the sibling formatters below.
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatMonthDay(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatMonthDayMinute(long timestamp) {
        // Two spaces separate the day from the hour in this pattern, as in formatMonthDaySeconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatDateTimeSeconds(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatDotDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatDateMinute(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static String formatRelativeTime(long timestamp) {
        String result = formatDate(timestamp);
        // elapsed time in units of ten seconds
        long cha = (System.currentTimeMillis() - timestamp) / 10000;
        // Six ten-second units make a minute, 360 an hour and 8640 a day. A timestamp under a
        // minute old or in the future leaves minutes at zero or below, so the plain date is kept.
        // Example: 90 minutes ago gives cha 540, minutes 90, hours 1, days 0, so the hours label
        // with 1 is returned.
        long minutes = cha / 6;
        if (minutes > 0) {
            result = String.format("%s分钟前", Long.valueOf(minutes));
            long hours = cha / 360;
            if (hours > 0) {
                result = String.format("%s小时前", Long.valueOf(hours));
                long days = cha / 8640;
                boolean isDayResult = days > 0 && days < 7;
                if (isDayResult) {
                    result = String.format("%s天前", Long.valueOf(days));
                } else if (days >= 7) {
                    result = formatDate(timestamp);
                }
            }
        }
        return result;
    }

    public static String formatYearMonthDay(long timestamp) {
        return formatTime(timestamp, "yyyy-MM-dd");
    }

    /**
     * Whole days and leftover hours, truncated; minutes and seconds are dropped. Example:
     * 90,000,000 ms gives 90000 s, 1500 min, 25 h, so day 1 and hour 1.
     */
    public static String formatRemainingHours(long countDown) {
        long seconds = countDown / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        int day = (int) (hours / 24);
        int hour = (int) (hours - (day * 24));
        return "还剩" + day + "天" + hour + "小时";
    }

    public static String formatRemainingMinutes(long countDown) {
        long seconds = countDown / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        int day = (int) (hours / 24);
        int hour = (int) (hours - (day * 24));
        // Minutes left after removing whole days and hours; 3,723,000 ms gives day 0, hour 1, mm
        // 2.
        int mm = (int) ((minutes - (day * 24 * 60)) - (hour * 60));
        return "还剩" + day + "天" + hour + "时" + mm + "分";
    }

    public static String formatSecondsHms(long countDown) {
        String str = "";
        // Tries every h, m and s below 60 and keeps the match for the whole seconds in countDown,
        // so only durations under 60 hours give text; anything else, including negatives, returns
        // the empty string. 3,661,000 ms gives 1, 1 and 1.
        for (int h = 0; h < 60; h++) {
            for (int m = 0; m < 60; m++) {
                for (int s = 0; s < 60; s++) {
                    if (((h * 3600) + (m * 60)) + s == countDown / 1000) {
                        str = h + "小时" + m + "分" + s + "秒";
                    }
                }
            }
        }
        return str;
    }

    public static String formatRemainingClock(long countDown) {
        long seconds = countDown / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        int day = (int) (hours / 24);
        int hour = (int) (hours - (day * 24));
        int mm = (int) ((minutes - (day * 24 * 60)) - (hour * 60));
        // Fields are not zero-padded: 3,723,000 ms gives hour 1, mm 2, ss 3, printed as 1:2:3
        // after the prefix; the day part appears only when day is non-zero.
        int ss = (int) (((seconds - ((day * 24) * 3600)) - (hour * 3600)) - (mm * 60));
        if (day == 0) {
            return "还剩" + hour + ":" + mm + ":" + ss;
        } else {
            return "还剩" + day + "天" + hour + ":" + mm + ":" + ss;
        }
    }

    public static String formatMonthDaySeconds(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm:ss", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    /**
     * onStart fires before the view is disabled and before the timer object exists; callback may
     * be null, disv may not.
     */
    public static CountDownTimer startCountDownWithCallback(final TextView disv, long total, long lifeNumber, final String ready, final CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        disv.setEnabled(false);
        return new CountDownTextTimer(total, lifeNumber, disv, callback, ready);
    }

    public static CountDownTimer startCountDownDual(TextView showTv, long total, long lifeNumber, String second, String minute, String hour, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        return new CountDownDateTimer(total, lifeNumber, showTv, second, minute, callback, hour);
    }

    public static long parseDateMinute(String stringTime) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // Input must match yyyy-MM-dd HH:mm; text that cannot be parsed logs the stack trace
            // and yields the current time instead.
            Date date = spf.parse(stringTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    public static String formatHourMinute(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(Long.valueOf(timestamp));
    }

    public static CountDownTimer startDisabledCountDown(TextView textView, long total, long lifeNumber, String ready) {
        textView.setEnabled(false);
        // Besides disabling the view, this variant sets a grey text color, which
        // startSimpleCountDown does not.
        textView.setTextColor(Color.parseColor("#999999"));
        return new CountDownDisabledTimer(total, lifeNumber, textView, ready);
    }

    /**
     * Seconds are never padded: 7 gives 00:7 and 125 gives 02:5; minutes get a leading zero only
     * below 10, so 600 seconds prints 10:0.
     */
    public static String formatMinuteSecond(int second) {
        if (second < 60) {
            return String.format("00:%s", Integer.valueOf(second));
        }
        int minutes = second / 60;
        if (minutes < 10) {
            return String.format("0%s:%s", Integer.valueOf(minutes), Integer.valueOf(second % 60));
        }
        return String.format("%s:%s", Integer.valueOf(minutes), Integer.valueOf(second % 60));
    }

    public static CountDownTimer startCountDownTicks(TextView textView, long total, long lifeNumber, String minute, String second, String hour, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new SimpleDateFormat("mm:ss:S", Locale.CHINA);
        return new CountDownMinuteTimer(total, lifeNumber, textView, minute, second, callback);
    }

    /**
     * Hours and minutes are each padded to two digits; at 24 hours or more it subtracts 1440 and
     * recurses, so 1500 minutes becomes 60 and prints 01:00.
     */
    public static String formatElapsedMinutes(int minutes) {
        int hour = minutes / 60;
        if (hour < 24) {
            return String.format("%s:%s", hour < 10 ? "0" + hour : Integer.valueOf(hour), (minutes % 60) < 10 ? "0" + (minutes % 60) : Integer.valueOf(minutes % 60));
        }
        return formatElapsedMinutes(minutes - 1440);
    }

    public static String currentGmtDate() {
        Date processScheduledTime = Calendar.getInstance().getTime();
        // Locale.US keeps day and month names in English, and the GMT zone makes the result
        // independent of the device zone; the quoted GMT is literal text, not a zone field.
        SimpleDateFormat format1 = new SimpleDateFormat("EEE, MMM d yyyy HH:mm:ss 'GMT'", Locale.US);
        format1.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format1.format(processScheduledTime);
    }

    /**
     * The fields are set in the device's default time zone.
     */
    public static long todayStartMillis() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // Clearing milliseconds too is needed, otherwise the result would keep the current
        // millisecond offset.
        instance.set(Calendar.MILLISECOND, 0);
        Date date = instance.getTime();
        return date.getTime();
    }

    public static CountDownTimer startSimpleCountDown(TextView textView, long total, long lifeNumber, String ready) {
        textView.setEnabled(false);
        return new CountDownDisabledTimer(total, lifeNumber, textView, ready);
    }

    public static CountDownTimer startDualViewCountDown(TextView label1, TextView valueView, TextView colonView, long total, long interval, String minute, String second, String hour, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        return new CountDownDualViewTimer(total, interval, label1, minute, valueView, colonView, callback);
    }

    public static CountDownTimer startPreciseCountDown(TextView timeTV, long total, long lifeNumber, String ready, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new SimpleDateFormat("mm:ss:S", Locale.CHINA);
        return new CountDownTextTimer(total, lifeNumber, timeTV, callback, ready);
    }

    public static CountDownTimer startLabelCountDown(TextView label, long total, long lifeNumber, String second, String minute, String hour, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        return new CountDownDateTimer(total, lifeNumber, label, second, minute, callback, hour);
    }

    public static CountDownTimer startClockCountDown(TextView textView, long total, long lifeNumber, String ready) {
        textView.setEnabled(false);
        new SimpleDateFormat("HH:mm:ss:S", Locale.CHINA);
        return new CountDownDisabledTimer(total, lifeNumber, textView, ready);
    }

    public static CountDownTimer startSecondsCountDown(TextView textView, long total, long lifeNumber, String ready, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return new CountDownTextTimer(total, lifeNumber, textView, callback, ready);
    }

    public static CountDownTimer startMinuteCountDown(TextView label1, long total, long lifeNumber, String minute, String second, String hour, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new SimpleDateFormat("mm:ss:S", Locale.CHINA);
        return new CountDownMinuteTimer(total, lifeNumber, label1, minute, second, callback);
    }

    public static String formatHms(int hour, int minute, int second) {
        // Each part is padded to two digits when below 10, so 5, 7, 9 gives 05:07:09; values of
        // 100 or more print in full.
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");
    }

    public static long dateToMillis(int year, int month, int day) {
        // Month and day are zero-padded into a slash-separated string, so month 3 and day 5 become
        // /03/05, which Date.parse reads as local midnight.
        String date = year + "/" + (month < 10 ? "0" + month : Integer.valueOf(month)) + "/" + (day < 10 ? "0" + day : Integer.valueOf(day));
        return Date.parse(date + " 00:00:00");
    }

    public static CountDownTimer startViewCountDown(View textView, long total, long lifeNumber, String ready, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        return new SimpleCountDownTimer(total, lifeNumber, callback);
    }

    /**
     * Only the duration, interval and callback are passed on; onStart runs first when a callback
     * is given.
     */
    public static CountDownTimer startCountDown(long total, long lifeNumber, CountDownCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        return new SimpleCountDownTimer(total, lifeNumber, callback);
    }

    public static long todayEndMillis() {
        Calendar instance = Calendar.getInstance();
        // 11, 12, 13 and 14 are the Calendar field indices for hour of day, minute, second and
        // millisecond, so this is the last millisecond of today in the device zone.
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        Date date = instance.getTime();
        return date.getTime();
    }

    /**
     * Listener handed to the timer starters; onStart is called directly by the starters here
     * before any timer is built.
     */
    public interface CountDownCallback {
        void onFinish();

        void onStart();

        void onTick(long millisUntilFinished);
    }
}
