/*
 * Formats and parses dates in one application-wide time zone held by a lazily created singleton.
 * setZoneTime turns an hour offset into an ID such as "GMT+8". initTime and updateZone also apply
 * that zone to a set of shared SimpleDateFormat patterns and make it the JVM default. The instance
 * methods format epoch seconds or milliseconds through those shared patterns. The static parse and
 * format helpers build a new SimpleDateFormat per call and read the zone ID from the singleton.
 */
package www.com.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import www.com.library.app.Logger;

public class StringFormatter {

    public static StringFormatter mInstance;

    /**
     * Created on the first call and reused after that; the static helpers call this too, so they
     * create the instance when needed.
     */
    public static StringFormatter instance() {

        if (mInstance == null) {
            mInstance = new StringFormatter();
        }

        return mInstance;
    }

    public TimeZoneDateFormat mDF = null;
    /**
     * Stays empty until setZoneTime or initTime runs.
     */
    public String mZoneTime = "";

    public StringFormatter() {
        mDF = new TimeZoneDateFormat();

    }
    public String getZoneTime() {
    	Logger.e("stringformatter getZoneTime = " + mZoneTime);
        return mZoneTime;
    }
    /**
     * Whole hours only: 8 gives "GMT+8", 0 gives "GMT+0", and -5 gives "GMT-5", the minus coming
     * from the number itself. This only stores the ID; the shared formatters and the default zone
     * change only through initTime or updateZone.
     */
    public void setZoneTime(int zone) {
        String zoneTime = "";
        if (zone >= 0) {
            zoneTime = "GMT+" + zone;
        }
        else {
            zoneTime = "GMT" + zone;
        }
        mZoneTime = zoneTime;
        Logger.e("stringformatter setZoneTime = " + mZoneTime);
    }
    
    public void updateZone(int zone) {
    	Logger.e("stringformatter updateZone = " + zone);
        // Same effect as initTime.
        mDF.initTime(zone);
    }
   
    public static Date parse(String text, String format) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        try {
        	SimpleDateFormat sdf = new SimpleDateFormat(format);
        	// The text is read as wall-clock time in the configured zone.
        	sdf.setTimeZone(TimeZone.getTimeZone(StringFormatter.instance().getZoneTime()));
    		return sdf.parse(text);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    
    public static Date DateParse(String text, String format) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        try {
        	SimpleDateFormat sdf = new SimpleDateFormat(format);
    		// No zone is set, so the JVM default applies; after initTime that equals the
    		// configured zone, because initTime calls TimeZone.setDefault.
    		return sdf.parse(text);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String format(Date value, String format) {

        if (null != value) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone(StringFormatter.instance().getZoneTime()));
            return sdf.format(value);
        }

        return "";
    }
    
	public static String formatTo0(Date value, String format) {
    	
		if (null != value) {
    		SimpleDateFormat sdf = new SimpleDateFormat(format);
    		// Formats in UTC whatever zone is configured.
    		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    		return sdf.format(value);
		}
        
        return "";
    }

    /**
     * Returns true only when strDate, read as yyyy-MM-dd, has the same year and day of year as the
     * current moment in the configured zone. Empty or unparseable text returns false.
     */
    public static boolean IsToday(String strDate){
        if(StringUtils.isEmpty(strDate)) {
        	return false;
        }
    	
		Calendar time1 = Calendar.getInstance();
		Date time2 = new Date(System.currentTimeMillis());
		time1.setTimeZone(TimeZone.getTimeZone(StringFormatter.instance().getZoneTime()));
		time1.setTime(time2);
		// Uses the default zone, the same zone DateParse used to read the date.
		Calendar time3 = Calendar.getInstance();
        
        Date parsed = DateParse(strDate, "yyyy-MM-dd");
        if (parsed == null) {
        	return false;
        }
        time3.setTime(parsed);
        if(time3.get(Calendar.YEAR) ==  time1.get(Calendar.YEAR)){
            if(time3.get(Calendar.DAY_OF_YEAR)- time1.get(Calendar.DAY_OF_YEAR) !=0 ) {
            	return false;
            }
        }
        else {
        	return false;
        }
        
        return true;
    }
    
    /**
     * Holds the shared formatters behind the instance methods. As an inner class, its initTime
     * writes the outer mZoneTime through setZoneTime and then reads it.
     */
    private class TimeZoneDateFormat {

        
        private TimeZoneDateFormat() {

        }

        public void initTime(int zone) {
            setZoneTime(zone);
            Logger.e("stringformatter zone = " + mZoneTime);
            TimeZone castTime = TimeZone.getTimeZone(mZoneTime);
            // Changes the default zone for the whole JVM, which also affects Calendar.getInstance,
            // DateParse and every SimpleDateFormat later created without an explicit zone.
            TimeZone.setDefault(castTime);
            mDF_Time.setTimeZone(castTime);
            mDF_TimeSimple.setTimeZone(castTime);
            mDF_Date.setTimeZone(castTime);

            mDF_DateTime.setTimeZone(castTime);

            mDF_DateTimeHHMM.setTimeZone(castTime);

            mDF_SimpleDateTime.setTimeZone(castTime);

            mDF_SimpleDate.setTimeZone(castTime);

            mDF_Date2.setTimeZone(castTime);
            mDF_Date3.setTimeZone(castTime);
            
        }

        /**
         * Until initTime runs, these formatters keep the default zone in effect when they were
         * created.
         */
        public SimpleDateFormat mDF_Time = new SimpleDateFormat("HH:mm:ss");

        public SimpleDateFormat mDF_TimeSimple = new SimpleDateFormat("HH:mm");

        public SimpleDateFormat mDF_Date = new SimpleDateFormat("yyyy-MM-dd");

        public SimpleDateFormat mDF_DateTime = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");

        public SimpleDateFormat mDF_DateTimeHHMM = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");

        public SimpleDateFormat mDF_SimpleDateTime = new SimpleDateFormat(
                "MM/dd HH:mm");

        public SimpleDateFormat mDF_SimpleDate = new SimpleDateFormat(
                "MM-dd HH:mm");

        public SimpleDateFormat mDF_Date2 = new SimpleDateFormat(
                "yyyy/MM/dd");
        public SimpleDateFormat mDF_Date3 = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");

    }

    public void initTime(int zone) {
        mDF.initTime(zone);
    }

    public String milToTime(long milliseconds) {
        return toTime(new Date(milliseconds));
    }

    public String milToTimeSimple(long milliseconds) {
        return toTimeSimple(new Date(milliseconds));
    }

    public String milToDate(long milliseconds) {
        return toDate(new Date(milliseconds));
    }

    public String milToDateTime(long milliseconds) {
        return toDateTime(new Date(milliseconds));
    }

    public String secToTime(long second) {
        return toTime(new Date(second * 1000L));
    }

    public String secToTimeSimple(long second) {
        return toTimeSimple(new Date(second * 1000L));
    }

    public String secToDate(long second) {
        return toDate(new Date(second * 1000L));
    }

    /**
     * Multiplying by 1000L widens the product to long, so an int above 2147483 does not overflow.
     */
    public String secSimpleDateTime(int second) {
        return toSimpleDateTime(new Date(second * 1000L));
    }

    public String secSimpleDate(int second) {
    	return toSimpleDate(new Date(second * 1000L));
    }

    public String secToDateTime(long second) {
        return toDateTime(new Date(second * 1000L));
    }

    public String secToDateTimeHM(long second) {
        return toDateTimeHM(new Date(second * 1000L));
    }

    
    public String secondToDate2(int second) {
        // Both overloads print yyyy/MM/dd; secondToDate3 prints yyyy/MM/dd HH:mm and secondToDate4
        // prints yyyy-MM-dd.
        return mDF.mDF_Date2.format(new Date(second*1000L));
    }

    public String secondToDate2(long second) {
        return mDF.mDF_Date2.format(new Date(second*1000L));
    }
    
    public String secondToDate3(int second) {
        return mDF.mDF_Date3.format(new Date(second*1000L));
    }
    
    public String secondToDate4(long second) {
        return mDF.mDF_Date.format(new Date(second*1000L));
    }


    public String toTime(Date date) {
        return mDF.mDF_Time.format(date);
    }
    
    public String toTimeSimple(Date date) {
        return mDF.mDF_TimeSimple.format(date);
    }

    public String toDate(Date date) {
        return mDF.mDF_Date.format(date);
    }

    
    public String toSimpleDateTime(Date date) {
    	return mDF.mDF_SimpleDateTime.format(date);
    }
    
    public String toSimpleDate(Date date) {
    	return mDF.mDF_SimpleDate.format(date);
    }
    
    public String toDateTime(Date date) {
        return mDF.mDF_DateTime.format(date);
    }

    public String toDateTimeHM(Date date) {
        return mDF.mDF_DateTimeHHMM.format(date);
    }


}
