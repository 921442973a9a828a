/*
 * Static helpers that format the current time and timestamps with SimpleDateFormat, convert
 * between date fields and epoch milliseconds, count calendar days between dates, and order items
 * by a numeric collection time. Each call builds its own formatter or Calendar, so no state is
 * shared between calls, and all of them use the device's default time zone.
 */
package app.util2;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import www.com.library.model.DataItemDetail;

public class DateUtils {

    public static int randomInt(int a, int b) {
        // The result lies in [a, b): randomInt(3, 7) returns 3 to 6, and Random.nextInt throws
        // when b is not greater than a.
        return a + new Random().nextInt(b - a);
    }


    /**
     * 获取当前日期、时间
     *
     * @return 返回指定格式
     */
    public static String getCurrentDateTime() {
        String currentTime;

        Date date = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        currentTime = dateFormat.format(date);

        return currentTime;
    }


    /**
     * 获取格式化后的精确到毫秒的时间戳
     */
    public static String getCurrentDateTimeMillis() {
        // Returns an empty string if formatting throws.
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date nowDate = new Date();
            result = sdf.format(nowDate);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 获取当前日期
     *
     * @return 返回指定格式
     */
    public static String getCurrentDate() {
        String currentTime;

        Date date = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        currentTime = dateFormat.format(date);

        return currentTime;
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 时间戳
     * @param pattern   格式化模版
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        // The literal string "null" is treated as missing. Otherwise timestamp must be epoch
        // milliseconds, because Long.valueOf throws on any other text.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }

        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy/MM/dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern).format(new Date(Long.valueOf(timestamp + "")));
    }

    /**
     * 格式化日期
     */
    public static String formatDate(String pattern, Date date) {

        if (pattern == null) {
            pattern = "yyyy-MM-dd";
        }
        if (date == null) {
            date = new Date();
        }

        String result = null;

        SimpleDateFormat simpleDateFormat = null;

        try {
            // An invalid pattern is caught here, and the method then returns null.
            simpleDateFormat = new SimpleDateFormat(pattern);
            result = simpleDateFormat.format(date);
        } catch (NullPointerException e) {
        } catch (IllegalArgumentException e) {
        }

        return result;
    }

    /**
     * 转换成TimeMilliseconds
     */
    public static long toTimeMillis(int... dates) throws Exception {

        // Exactly six values are required, in the order year, month, day, hour, minute, second.
        if (dates == null || dates.length != 6) {
            throw new Exception("ConvertToTimeMilliseconds() error : dates is null or dates number must be 6....");
        }

        Calendar calendar = Calendar.getInstance();
        // The values go straight into Calendar.set, so the month is zero-based (0 is January),
        // unlike getDateField's output. Milliseconds keep their value from the current time.
        calendar.set(dates[0], dates[1], dates[2], dates[3], dates[4], dates[5]);

        return calendar.getTimeInMillis();
    }

    /**
     * 通过TimeMilliseconds ，获取时间中某一字段的值
     *
     * @param timeMilliseconds TimeMilliseconds
     * @param type             类型：0年 1月 2日 3时 4分 5秒
     */
    public static int getDateField(long timeMilliseconds, int type) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(timeMilliseconds);
        calendar.setTime(date);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMin = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);

        int result = 0;
        switch (type) {
            case 0:
                result = mYear;
                break;
            case 1:
                // Calendar months are zero-based, so one is added to return 1 to 12.
                result = mMonth + 1;
                break;
            case 2:
                result = mDay;
                break;
            case 3:
                result = mHour;
                break;
            case 4:
                result = mMin;
                break;
            case 5:
                result = mSecond;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 返回两个日期相差天数
     */
    public static int daysBetween(Calendar smallDate, Calendar nextDate) {
        // Both calendars passed in are changed in place, truncated to midnight so that only whole
        // days count.
        smallDate.set(Calendar.HOUR_OF_DAY, 0);
        smallDate.set(Calendar.MINUTE, 0);
        smallDate.set(Calendar.SECOND, 0);
        smallDate.set(Calendar.MILLISECOND, 0);

        nextDate.set(Calendar.HOUR_OF_DAY, 0);
        nextDate.set(Calendar.MINUTE, 0);
        nextDate.set(Calendar.SECOND, 0);
        nextDate.set(Calendar.MILLISECOND, 0);

        long time1 = smallDate.getTime().getTime();
        long time2 = nextDate.getTime().getTime();

        // Rounding absorbs daylight-saving shifts: a 23-hour span is 0.958 days and rounds to 1.
        int days = (int) Math.round((time2 - time1) / (1000d * 3600 * 24));

        return days;
    }

    public static long parseTime(String date, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date dDate = new Date();
        try {
            // If parsing fails, dDate stays at the current time, and that is what is returned.
            dDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dDate.getTime();
    }


    public static void sortByCollectionTime(List<DataItemDetail> list) {
        DataItemDetail d = new DataItemDetail();
        // Bubble sort into descending collectionTime order, largest first. An adjacent pair where
        // either value is empty is never swapped, and a non-numeric value throws
        // NumberFormatException.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - 1 - i; j++) {
                String str1 = list.get(j).getString("collectionTime");
                String str2 = list.get(j + 1).getString("collectionTime");
                if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                    // For example, the values 5 then 9 are swapped to give 9, 5.
                    if (Long.parseLong(str1) < Long.parseLong(str2)) {
                        d = list.get(j);
                        list.set(j, list.get(j + 1));
                        list.set(j + 1, d);
                    }
                }
            }
        }
    }
}
