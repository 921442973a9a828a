/*
 * Turns epoch values and Date objects into fixed-pattern strings, and parses strings back to Date.
 * It works through a lazily created shared instance whose FormatSet holds one SimpleDateFormat per
 * pattern. The zone offset drives everything: updateZone or applyZone hands an hour offset to
 * FormatSet.applyZone, which builds the GMT id via setZoneOffset, makes it the JVM default and
 * sets it on every shared format. The static helpers build their own formatter on each call and
 * read the id back through getInstance().getZoneTime(), so they follow whichever offset was
 * applied last. Method names do not show the unit: some take milliseconds, others take seconds and
 * multiply by 1000.
 */
package app.util;

import app.core.base.manager.common.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期格式化工具
 */
public class DateFormatter {
    /**
     * Created on the first getInstance call. The static helpers always go through getInstance, so
     * they read this object's zone even if other instances were built with the public constructor.
     */
    public static DateFormatter instance = null;
    public FormatSet formats = null;
    /**
     * Holds the id built by setZoneOffset, such as "GMT+8". It stays empty until an offset has
     * been set.
     */
    public String zone = "";

    public DateFormatter() {
        formats = new FormatSet();
    }

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    /**
     * 格式化为时分秒
     */
    public String formatTime(long tmVal) {
        // The argument is used as milliseconds with no scaling, unlike formatTimeSeconds, which
        // multiplies by 1000.
        return formatTimeOf(new Date(tmVal));
    }

    /**
     * 格式化为时分
     */
    public String formatShortTime(long tmVal) {
        return formatShortTimeOf(new Date(tmVal));
    }

    /**
     * 格式化为年月日
     */
    public String formatDate(long tmVal) {
        // Unlike formatDateMillis, this multiplies by 1000, so the argument is read as seconds:
        // 1000 becomes 1000000 ms.
        return formatDateOf(new Date(tmVal * 1000));
    }

    /**
     * 保存zone
     */
    public void setZoneOffset(int dif) {
        // A negative number already carries its own minus sign, so only non-negative values get a
        // "+": 8 gives "GMT+8", -5 gives "GMT-5" and 0 gives "GMT+0".
        zone = dif >= 0 ? "GMT+" + dif : "GMT" + dif;
        Logger2.log("stringformatter setZoneTime = " + zone);
    }

    /**
     * 更新时区时间
     */
    public void updateZone(int dif) {
        Logger2.log("stringformatter updateZone = " + dif);
        // Does the same work as applyZone below; the only difference is this log line.
        formats.applyZone(dif);
    }

    public void applyZone(int dif) {
        formats.applyZone(dif);
    }

    public String getZoneTime() {
        Logger2.log("stringformatter getZoneTime = " + zone);
        return zone;
    }

    /**
     * 格式化为时分秒 by seconds
     */
    public String formatTimeSeconds(long tmVal) {
        return formatTimeOf(new Date(tmVal * 1000));
    }

    /**
     * 格式化为时分 by seconds
     */
    public String formatShortTimeSeconds(long tmVal) {
        return formatShortTimeOf(new Date(tmVal * 1000));
    }

    /**
     * 格式化为年/月/日
     */
    public String formatSlashDate(long tmVal) {
        return formats.slashDateFormat.format(new Date(tmVal * 1000));
    }

    /**
     * 格式化为年月日 by seconds
     */
    public String formatDateSeconds(long tmVal) {
        return formats.dateFormat.format(new Date(tmVal * 1000));
    }

    /**
     * 格式化为年月日 h:m
     */
    public String formatMinuteSeconds(long tmVal) {
        return formatMinute(new Date(tmVal * 1000));
    }

    public String formatMinute(Date date) {
        return formats.minuteFormat.format(date);
    }

    public String formatDashDayTime(Date date) {
        return formats.dashDayTimeFormat.format(date);
    }

    /**
     * 格式化为  *月/*日 时:分
     */
    public String formatSlashDayTimeSeconds(int timeStampSec) {
        // The 1000L makes the product a long: 1700000000 * 1000 done in int arithmetic would
        // overflow, but 1700000000 * 1000L gives the correct 1700000000000 ms.
        return formatSlashDayTime(new Date(timeStampSec * 1000L));
    }

    /**
     * 格式化为  *月/*日 时:分
     */
    public String formatSlashDayTime(Date date) {
        return formats.slashDayTimeFormat.format(date);
    }

    /**
     * 格式化为  *月-*日 时:分
     */
    public String formatDashDayTimeSeconds(int timeStampSec) {
        return formatDashDayTime(new Date(timeStampSec * 1000L));
    }

    /**
     * 格式化为  *年/*月/*日
     */
    public String formatSlashDateSeconds(int timeStampSec) {
        return formats.slashDateFormat.format(new Date(timeStampSec * 1000L));
    }

    /**
     * 格式化为  *年/*月/*日 时:分
     */
    public String formatSlashMinuteSeconds(int timeStampSec) {
        return formats.slashMinuteFormat.format(new Date(timeStampSec * 1000L));
    }

    /**
     * 格式化为年-月-日 时:分:秒
     */
    public String formatDateTimeSeconds(long tmVal) {
        return formatDateTimeOf(new Date(tmVal * 1000));
    }

    /**
     * 格式化为年-月-日 时:分:秒
     */
    public String formatDateTimeMillis(long tmVal) {
        return formatDateTimeOf(new Date(tmVal));
    }

    /**
     * 格式化为年月日
     */
    public String formatDateMillis(long tmVal) {
        return formatDateOf(new Date(tmVal));
    }

    /**
     * 格式化为时分秒
     */
    public String formatTimeOf(Date datetime) {
        return formats.timeFormat.format(datetime);
    }

    /**
     * 格式化为时分
     */
    public String formatShortTimeOf(Date datetime) {
        return formats.shortTimeFormat.format(datetime);
    }

    /**
     * 格式化为年月日
     */
    public String formatDateOf(Date datetime) {
        return formats.dateFormat.format(datetime);
    }

    /**
     * 格式化成 年-月-日 时:分:秒
     */
    public String formatDateTimeOf(Date datetime) {
        return formats.dateTimeFormat.format(datetime);
    }

    /**
     * 字符串转时间，带时区
     */
    public static Date parseWithZone(String timeStr, String format) {
        // A blank string returns null without attempting a parse.
        if (StringUtils2.isBlank(timeStr))
            return null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parses the text as wall-clock time in the stored zone id rather than the device
            // zone.
            sdf.setTimeZone(TimeZone.getTimeZone(getInstance().getZoneTime()));
            return sdf.parse(timeStr);
        } catch (Exception e) {
            // A bad pattern or unparseable text is printed here, and the method falls through to
            // return null.
            e.printStackTrace();
        }

        return null;
    }

    public static Date parseDate(String timeStr, String format) {
        if (StringUtils2.isBlank(timeStr))
            return null;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // No zone is set here, so parsing uses the JVM default zone, which FormatSet.applyZone
            // replaces with the stored offset.
            return sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 格式化时间按指定模型 带时区
     */
    public static String formatWithPattern(Date date, String pattern) {
        String timestr = "";
        // A null date yields an empty string instead of throwing.
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(TimeZone.getTimeZone(getInstance().getZoneTime()));
            timestr = formatter.format(date);
        }

        return timestr;
    }

    /**
     * 格式化utc时间按指定模型
     */
    public static String formatUtc(Date date, String pattern) {
        String timestr = "";
        if (date != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            // The zone is fixed at GMT+0 whatever offset has been stored, so the output shows UTC
            // wall-clock time.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            timestr = formatter.format(date);
        }

        return timestr;
    }

    /**
     * 日期字符串是否为今天
     */
    public static boolean isToday(String dateStr) {
        if (StringUtils2.isBlank(dateStr))
            return false;

        // The current time, viewed in the stored zone.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTimeZone(TimeZone.getTimeZone(getInstance().getZoneTime()));
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // The parsed date uses a Calendar in the default zone. Once applyZone has run, that is the
        // same zone as pre.
        cal.setTime(parseDate(dateStr, "yyyy-MM-dd"));

        // Both year and day-of-year must match, so the same day-of-year in a different year does
        // not count as today.
        return (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && (cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0));
    }

    /**
     * This is an inner, non-static class so that applyZone can call setZoneOffset and read zone on
     * the owning DateFormatter. Its formats are shared by every instance-method call.
     */
    private class FormatSet {
        public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        public SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        public SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        public SimpleDateFormat slashDayTimeFormat = new SimpleDateFormat("MM/dd HH:mm");
        public SimpleDateFormat dashDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        public SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        public SimpleDateFormat slashMinuteFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        public FormatSet() {}

        public void applyZone(int dif) {
            // Must run before the lookup so that zone already holds the new id when it is passed
            // to getTimeZone.
            setZoneOffset(dif);
            Logger2.log("stringformatter zone = " + zone);
            TimeZone tz = TimeZone.getTimeZone(zone);

            // Changing the JVM default also changes parseDate and Calendar.getInstance everywhere,
            // not only the formats below.
            TimeZone.setDefault(tz);
            timeFormat.setTimeZone(tz);
            shortTimeFormat.setTimeZone(tz);
            dateFormat.setTimeZone(tz);
            dateTimeFormat.setTimeZone(tz);
            minuteFormat.setTimeZone(tz);
            slashDayTimeFormat.setTimeZone(tz);
            dashDayTimeFormat.setTimeZone(tz);
            slashDateFormat.setTimeZone(tz);
            slashMinuteFormat.setTimeZone(tz);
        }
    }
}
