/*
 * Holds chart settings in a lazily created singleton and mirrors them to SharedPreferences, with
 * static helpers that convert between dp, sp and pixels. initPreferences or loadPreferences must
 * run before any method that reads or writes mPreferences. Loading fills the periodicity, the
 * chart type and the two indicator types from stored values or defaults. Setters change only the
 * in-memory field and the matching save method writes it; apply updates the in-memory preferences
 * at once and writes to disk in the background.
 */
package com.velvino.chart.output.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import www.com.library.app.AppActivities;
import www.com.library.util.DeviceUtil;

/**
 * Chart 配置类
 *
 */
public class ChartConfig {

    /**
     * Chart type codes share one integer range with the period codes below; loadPreferences
     * defaults mChartType to CHART_PERIOD_1_MINS.
     */
    public static final int CHART_TYPE_DETAILED = 12;

    /**
     *图表分时样式
     */
    public static final int CHART_TYPE_TIME = 1;

    /**
     * 图表一分钟周期
     */
    public static final int CHART_PERIOD_1_MINS = 2;

    /**
     * 图表五分钟周期
     */
    public static final int CHART_PERIOD_5_MINS = 3;

    /**
     * 图表十五分钟周期
     */
    public static final int CHART_PERIOD_15_MINS = 4;

    /**
     * 图表三十分钟周期
     */
    public static final int CHART_PERIOD_30_MINS = 5;

    /**
     * 图表60分钟周期
     */
    public static final int CHART_PERIOD_60_MINS = 6;

    /**
     * 图表二小时周期
     */
    public static final int CHART_PERIOD_2_HOURS = 7;

    /**
     * 图表四小时周期
     */
    public static final int CHART_PERIOD_4_HOURS = 8;

    /**
     * 图表日周期
     */
    public static final int CHART_PERIOD_DAY = 9;

    /**
     * 图表周周期
     */
    public static final int CHART_PERIOD_WEEK = 10;

    /**
     * 图表月周期
     */
    public static final int CHART_PERIOD_MONTH = 11;

    /**
     * 图表的主图样式
     */
    public static final String UPREF_CHART_RENDERER_TYPE = "ChartRendererType";

    public static final String UPREF_CHART_TIMELINE_SCALE = "ChartTimelineScale";

    /**
     * 图表的周期
     */
    public static final String UPREF_CHART_PERIODICITY = "ChartPeriodicity";

    public static final String UPREF_CHART_TYPE = "ChartType";

    /**
     * 图表主图展示样式
     */
    public static final String UPREF_CHART_MAIN_K_TYPE = "ChartMainKType";

    /**
     * 图表第二图展示的样式
     */
    public static final String UPREF_CHART_SECOND_K_TYPE = "ChartSecondKType";


    /**
     * Key for whether the second chart is open; it reads as true when never stored.
     */
    public static final String SECOND_CHART_ON = "secondChartOnisopen";

    /**
     * true 代表夜间模式
     */
    public static final String KEY_IS_NIGHT = "key_is_night";

    public String mMainKType;

    public String mSecondKType;

    /**
     * is portrait orientation
     */
    public int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Base file name; loadPreferences appends a non-empty path to it, so each path gets its own
     * preferences file.
     */
    public String PREFERENCE_NAME = "chart";

    public ChartRendererFactory.ChartRendererType  mChartRendererType;

    public Periodicity mChartPeriodicity;

    public int mChartType;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static ChartConfig mInstance;

    /**
     * Null until initPreferences or loadPreferences runs; methods that use it throw
     * NullPointerException before then.
     */
    public SharedPreferences mPreferences = null;

    public static float getDensityScale(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        int width = metrics.widthPixels;
        float scale = 1.0f;
        // Returns 0.5 when the display is at most 320 px wide, otherwise 1.0.
        if (width <= 320) {
            scale = 0.5f;
        }
        return scale;
    }

    /**
     * Converts dip unit into pixels.
     *
     * @param dip The specific value of dip
     */
    public static int dipToPx(Resources res, float dip) {
        // applyDimension truncates, so 10.7 px becomes 10, whereas dipToPxFromContext rounds.
        return applyDimension(res, TypedValue.COMPLEX_UNIT_DIP, dip);
    }

    /**
     * Converts sp unit into pixels.
     *
     * @param sp the specific value of sp
     */
    public static int spToPx(Resources res, float sp) {
        return applyDimension(res, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Converts dip unit into pixels.
     *
     * @param context The related context
     * @param dipValue The specific value of dip
     */
    public static int dipToPxFromContext(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dip at
        // density 1.5 is 4.5, giving 5.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int pxToDp(Context context,float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // 10 px at density 3 is 3.33; adding 0.5 and casting gives 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts sp unit into pixels.
     *
     * @param context The related context
     * @param sp The specific value of sp
     */
    public static int spToPxFromContext(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font scale.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Converts a value of the given unit into pixels.
     */
    public static int applyDimension(Resources res, int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value,
                res.getDisplayMetrics());
    }

    /**
     * Get density
     */
    public static float getScreenDensity2() {
        try {
            // Uses the current activity's density, and any exception gives 1.0. With no current
            // activity it asks DeviceUtil, passing that same current activity.
            Activity activity = AppActivities.getSingleton().currentActivity();
            if (null != activity) {
                return activity.getResources().getDisplayMetrics().density;
            }
        }catch (Exception e) {
            return 1.0F;
        }
        return DeviceUtil.instance()
                .getScreenDensity(AppActivities.getSingleton().currentActivity());
    }

    public static ChartConfig getInstance() {
        if (mInstance == null) {
            mInstance = new ChartConfig();
        }
        return mInstance;
    }

    public String getMainKType() {
        return mMainKType;
    }

    public void setMainKType(String mMainKType) {
        this.mMainKType = mMainKType;
    }

    public String getSecondKType() {
        return mSecondKType;
    }

    public void setSecondKType(String mSecondKType) {
        this.mSecondKType = mSecondKType;
    }

    /**
     * save preference of main Ktype
     * 
     */
    public void saveMainKType() {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(UPREF_CHART_MAIN_K_TYPE, mMainKType);
        edit.apply();
    }

    /**
     * save preference of second Ktype
     */
    public void saveSecondKType() {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(UPREF_CHART_SECOND_K_TYPE, mSecondKType);
        edit.apply();
    }

    public void initPreferences(Context context,String path) {
        // Only the first call loads; later calls keep the file already opened, even when given
        // another path.
        if (mPreferences == null) {
            loadPreferences(context,path);
        }
    }

    /**
     * Loads parameters' information.
     *
     */
    public void loadPreferences(Context context,String path) {
        if (path!=null&&!path.isEmpty()) {
            mPreferences = context.getSharedPreferences(PREFERENCE_NAME+path, Context.MODE_PRIVATE);
        } else {
            mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        mPreferences.getInt(UPREF_CHART_RENDERER_TYPE, -1);
        mPreferences.getInt(UPREF_CHART_TIMELINE_SCALE, -1);

        // A missing key gives -1, which maps to Periodicity.getDefault(); stored values are the
        // native K-line codes written by saveChartPeriodicity.
        int chartPeriodicity = mPreferences.getInt(UPREF_CHART_PERIODICITY,
                -1);
        if(chartPeriodicity < 0) {
            mChartPeriodicity = Periodicity.getDefault();
        } else {
            mChartPeriodicity = Periodicity.fromKLineType(chartPeriodicity);
        }

        mChartType = mPreferences.getInt(UPREF_CHART_TYPE, CHART_PERIOD_1_MINS);

        // Defaults are "MA" for the main chart and "MACD" for the second chart.
        mMainKType = mPreferences.getString(UPREF_CHART_MAIN_K_TYPE, "MA");
        mSecondKType = mPreferences.getString(UPREF_CHART_SECOND_K_TYPE, "MACD");
    }

    public String getPreference(String key){
        // A missing key reads as an empty string.
        return mPreferences.getString(key,"");
    }

    public void savePreference(String key,String value){
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }
    /**
     * @return is portrait
     */
    public boolean isPortrait() {
        return (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void setChartType(int chartType) {
        mChartType = chartType;
    }

    public ChartRendererFactory.ChartRendererType getChartRendererType() {
        // Reads storage on every call and overwrites mChartRendererType, so a type given to
        // setChartRendererType but not saved is replaced here. No stored value gives CANDLE_STICK,
        // and an unknown code gives BAR_CHART through fromValue.
        int chartRendererType = mPreferences.getInt(UPREF_CHART_RENDERER_TYPE, -1);
        if(chartRendererType < 0) {
            mChartRendererType = ChartRendererFactory.ChartRendererType.CANDLE_STICK;
        } else {
            mChartRendererType = ChartRendererFactory.ChartRendererType.fromValue(chartRendererType);
        }

        return mChartRendererType;
    }

    public void setChartRendererType(ChartRendererFactory.ChartRendererType rendererType) {
        mChartRendererType = rendererType;
    }

    public void setChartPeriodicity(Periodicity periodicity) {
        mChartPeriodicity = periodicity;
    }

    public Periodicity getChartPeriodicity() {
        return mChartPeriodicity;
    }

    public int getChartType() {

        return mChartType;
    }

    public void saveRendererType() {
        SharedPreferences.Editor edit = mPreferences.edit();
        // mChartRendererType must be set first, by setChartRendererType or getChartRendererType.
        edit.putInt(ChartConfig.UPREF_CHART_RENDERER_TYPE, mChartRendererType.getValue());
        edit.apply();
    }

    public void saveChartType() {
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putInt(ChartConfig.UPREF_CHART_TYPE, mChartType);
        edit.apply();
    }

    public void saveChartPeriodicity() {
        SharedPreferences.Editor edit = mPreferences.edit();
        // Stores the native K-line code that loadPreferences turns back with
        // Periodicity.fromKLineType; mChartPeriodicity must be non-null.
        edit.putInt(ChartConfig.UPREF_CHART_PERIODICITY, mChartPeriodicity.getNativeKLineType());
        edit.apply();
    }

    public void setSecondChartOpen(boolean isSecondChartOpen){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SECOND_CHART_ON,isSecondChartOpen);
        editor.apply();
    }

    public boolean isSecondChartOpen(){
        return mPreferences.getBoolean(SECOND_CHART_ON, true);
    }


    public void setNight(boolean isNight){
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putBoolean(KEY_IS_NIGHT, isNight);
        edit.apply();
    }

    public boolean isNight() {
        // Reads as true, night mode, when never stored.
        return mPreferences.getBoolean(KEY_IS_NIGHT, true);
    }



}
