/*
 * Static helpers for exact two-decimal products, tap-rate checks, a login check, and yyyy-MM-dd
 * dates and date ranges. The two tap checks keep their last-tap times in static fields shared
 * across the process. Each call both tests a tap and records it, and the two checks use different
 * time limits.
 */
package app.common;

import android.text.TextUtils;
import android.util.Log;

import gw.com.sdk.app.GTConfig;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import www.com.library.app.Logger;

public class ValueUtils {
    public static final String TAG = "CommonUtils";

    public static DecimalFormat decimalFormat = new DecimalFormat();
    public static double priceCache = 0, lastPrice = 0, lastAmount = 0;

    public static String multiplyToString(double price, double amount) {
        // Going through String.valueOf keeps the decimal text, so 1.005 is exact rather than a
        // binary approximation; 1.005 * 1 then rounds HALF_UP to 1.01.
        BigDecimal data1 = new BigDecimal(String.valueOf(price));
        BigDecimal data2 = new BigDecimal(String.valueOf(amount));
        BigDecimal value = data1.multiply(data2).setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(value);
    }

    /**
     * Computes the same product as multiplyToString but returns a double, so a scale-2 value such
     * as 2.50 comes back as 2.5.
     */
    public static double multiplyToDouble(double price, double amount) {
        BigDecimal data1 = new BigDecimal(String.valueOf(price));
        BigDecimal data2 = new BigDecimal(String.valueOf(amount));
        final double value = data1.multiply(data2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return value;
    }


    public static void main(String[] args) {

    }

    public static long TIME_INTERVAL = 500;

    public static long lastTapTime = 0;    //上次点击的时间
    public static long MAX_INTERVAL = 1000; //两次点击间的最大延迟


    /**
     * 快速双击,判断是否在友好的范围内
     *
     * @return true:过快, false: 未过快(可接受的范围)
     */
    public static boolean isRapidTap() {
        //true: 双击过快
        //false: 双击可接受的范围
        boolean result;

        final long nowTime = System.currentTimeMillis(); //本次点击的时间
        Log.i("eventTracking", "start-time=" + nowTime);
        Logger.i("start-time=" + nowTime);

        // On the first call lastTapTime is 0, so the interval equals the current epoch time and
        // the result is false.
        final long intervalTime = nowTime - lastTapTime;   //计算2次点击的间隔

        //更新
        lastTapTime = System.currentTimeMillis();

        Log.i("eventTracking", "duration=" + intervalTime);


        // Example: taps at 10,000 and 10,600 ms give an interval of 600, which is under
        // MAX_INTERVAL 1000, so the result is true. A zero or negative interval gives false.
        result = intervalTime > 0 && intervalTime < MAX_INTERVAL;

        return result;
    }

    public static boolean isLoggedInAccount() {

        // Guests count as logged out even when mCurName is set; any other account type needs a
        // non-empty mCurName.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) { //未登录
            return false;
        } else if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) { //已登录
            return true;
        } else {
            return false;
        }
    }

    public static String formatDate(Date chooseDate) {

        // chooseDate must be non-null, because getTime throws NullPointerException otherwise.
        Log.d("getTime()", "choice date millis: " + chooseDate.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s6 = format.format(chooseDate);

        return s6;

    }

    /**
     * 快速双击,判断是否在友好的范围内
     *
     * @return true:过快, false: 未过快(可接受的范围)
     */
    public static boolean isRapidClick() {
        //true: 双击过快
        //false: 双击可接受的范围
        boolean result;

        final long nowTime = System.currentTimeMillis(); //本次点击的时间
        Logger.i("start-time=" + nowTime);

        // Uses its own lastDateClick and the 500 ms TIME_INTERVAL, so taps 600 ms apart are not
        // rapid here, although isRapidTap would call them rapid.
        final long intervalTime = nowTime - lastDateClick;   //计算2次点击的间隔

        //更新
        lastDateClick = System.currentTimeMillis();

        Logger.i("end-time=" + lastDateClick);

        result = intervalTime > 0 && intervalTime < TIME_INTERVAL;

        return result;
    }

    /***
     * @param s
     *            yyyy-MM-dd
     */
    public static Date parseDate(String s) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Returns null for text that does not start with a yyyy-MM-dd date; text after the
            // date is ignored. Parsing is lenient, so an out-of-range month rolls over into the
            // following year.
            date = df.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Last tap time for isRapidClick only; 0 means no tap has been recorded yet.
     */
    public static long lastDateClick = 0; //上次点击的时间


    /**
     * @param period 类型
     *               1 为当前日期
     *               2 为近七日
     *               3 为近1个月
     *               4 为今年以来
     */
    public static String getDateByPeriod(int period) {
        Calendar calendar = Calendar.getInstance();
        // 获取当前的时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = new Date();
        calendar.setTime(date);

        // 当天的开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Any period other than 2, 3 or 4 returns today, the same as period 1. Period 2 goes back
        // 6 days because today counts as one of the seven. Period 3 clamps the day when the
        // previous month is shorter, so the 31st becomes that month's last day.
        if (period == 1) {
            calendar.add(Calendar.DATE, 0);
        } else if (period == 2) {
            // 7天前的开始时间
            calendar.add(Calendar.DATE, -6);
        } else if (period == 3) {
            // 一个月前的开始时间
            calendar.add(Calendar.MONTH, -1);
        } else if (period == 4) {
            // 今年以来的开始时间
            calendar.set(Calendar.DATE, 1);
            // Together with the day set to 1 above, this gives the first day of the current year.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        date = calendar.getTime();
        // Only the date part is formatted, so the time resets above do not change the returned
        // string.
        String s = simpleDateFormat.format(date);
        return s;
    }

    /**
     * 获取默认的 默认返回三个月前的起始时间
     */
    public static Date getDefaultStartDate() {
        Calendar calendar = Calendar.getInstance();
        // 获取当前的时间

        Date date = new Date();
        calendar.setTime(date);

        // 当天的开始时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Goes back three months from today's midnight; a day that does not exist in the target
        // month is clamped to that month's last day.
        calendar.add(Calendar.MONTH, -3);

        date = calendar.getTime();

        return date;
    }

}
