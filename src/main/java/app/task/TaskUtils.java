/*
 * Static helpers for the activity-task screens: icon and name lookups by task and level number,
 * loaders that copy task lists out of the app config JSON, builders of default DataItemDetail
 * rows, and a Monday-to-Sunday week strip with check marks. They also keep a local record of task
 * progress: one JSON object stored through GTConfig under the key held in
 * GTConfig.mActivityTaskData, which initActivityTypeKey sets. Each writer re-reads the whole
 * string, changes one field and stores it all again; each reader parses it afresh. Three of the
 * four request methods consult that record or per-phone flags before asking TokenPresenter to
 * report a finished task.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.app.sdk.R;

import app.config2.AppConfig;
import app.util2.IsoDateConverter;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringFormatter;

public class TaskUtils {
    /**
     * Task type numbers accepted by getTaskIcon: 1 to 27 and 50 to 62; 28 to 49 have no constant
     * and no icon.
     */
    public static final int TASK_TYPE_1  = 1 ;
    public static final int TASK_TYPE_2  = 2 ;
    public static final int TASK_TYPE_3  = 3 ;
    public static final int TASK_TYPE_4  = 4 ;
    public static final int TASK_TYPE_5  = 5 ;
    public static final int TASK_TYPE_6  = 6 ;
    public static final int TASK_TYPE_7  = 7 ;
    public static final int TASK_TYPE_8  = 8 ;
    public static final int TASK_TYPE_9  = 9 ;
    public static final int TASK_TYPE_10 = 10;
    public static final int TASK_TYPE_11 = 11;
    public static final int TASK_TYPE_12 = 12;
    public static final int TASK_TYPE_13 = 13;
    public static final int TASK_TYPE_14 = 14;
    public static final int TASK_TYPE_15 = 15;
    public static final int TASK_TYPE_16 = 16;
    public static final int TASK_TYPE_17 = 17;
    public static final int TASK_TYPE_18 = 18;
    public static final int TASK_TYPE_19 = 19;
    public static final int TASK_TYPE_20 = 20;
    public static final int TASK_TYPE_21 = 21;
    public static final int TASK_TYPE_22 = 22;
    public static final int TASK_TYPE_23 = 23;
    public static final int TASK_TYPE_24 = 24;
    public static final int TASK_TYPE_25 = 25;
    public static final int TASK_TYPE_26 = 26;
    public static final int TASK_TYPE_27 = 27;

    public static final int TASK_TYPE_50 = 50;
    public static final int TASK_TYPE_51 = 51;
    public static final int TASK_TYPE_52 = 52;
    public static final int TASK_TYPE_53 = 53;
    public static final int TASK_TYPE_54 = 54;
    public static final int TASK_TYPE_55 = 55;
    public static final int TASK_TYPE_56 = 56;
    public static final int TASK_TYPE_57 = 57;
    public static final int TASK_TYPE_58 = 58;
    public static final int TASK_TYPE_59 = 59;
    public static final int TASK_TYPE_60 = 60;
    public static final int TASK_TYPE_61 = 61;
    public static final int TASK_TYPE_62 = 62;

    /**
     * Level numbers 1 to 5 used by getLevelIcon and getLevelName.
     */
    public static final int LEVEL_TYPE_1 = 1;
    public static final int LEVEL_TYPE_2 = 2;
    public static final int LEVEL_TYPE_3 = 3;
    public static final int LEVEL_TYPE_4 = 4;
    public static final int LEVEL_TYPE_5 = 5;

    public static final int ACTIVITY_LEVEL_1 = 1;
    public static final int ACTIVITY_LEVEL_2 = 2;
    public static final int ACTIVITY_LEVEL_3 = 3;
    public static final int ACTIVITY_LEVEL_4 = 4;
    public static final int ACTIVITY_LEVEL_5 = 5;

    /**
     * String keys handed to the task record and flag methods below as taskKey; FINISH_DEMO_DAY_KEY
     * is the one this class reads itself, in requestDemoTradeTask.
     */
    public static final String FINISH_DEMO_DAY_KEY = "finishDemoDay";
    public static final String FINISH_READ_NEWS_KEY = "finishReadNews";
    public static final String FINISH_READ_QUOTE_KEY = "finishReadQuote";
    public static final String READ_QUOTE_KEY = "readQuote";
    public static final String FINISH_READ_XUEYUAN_KEY = "finishReadXueYuan";
    public static final String FINISH_READ_CALENDAR_KEY = "finishReadCalendar";
    public static final String FINISH_TRADE_PRODUCT_KEY = "finishTradeProduct";
    public static final String TRADE_PRODUCT_KEY = "tradeProduct";

    /**
     * Maps a task type to its mipmap icon id; a type without a case, such as 0 or 30, falls
     * through and returns 0, so a result of 0 means no icon was found.
     */
    public static int getTaskIcon(int taskType) {
        int icon = 0;
        switch (taskType) {
            case TASK_TYPE_1:
                icon = R.mipmap.a_activity_task_item1;
                break;
            case TASK_TYPE_2:
                icon = R.mipmap.a_activity_task_item2;
                break;
            case TASK_TYPE_3:
                icon = R.mipmap.a_activity_task_item3;
                break;
            case TASK_TYPE_4:
                icon = R.mipmap.a_activity_task_item4;
                break;
            case TASK_TYPE_5:
                icon = R.mipmap.a_activity_task_item5;
                break;
            case TASK_TYPE_6:
                icon = R.mipmap.a_activity_task_item6;
                break;
            case TASK_TYPE_7:
                icon = R.mipmap.a_activity_task_item7;
                break;
            case TASK_TYPE_8:
                icon = R.mipmap.a_activity_task_item8;
                break;
            case TASK_TYPE_9:
                icon = R.mipmap.a_activity_task_item9;
                break;
            case TASK_TYPE_10:
                icon = R.mipmap.a_activity_task_item10;
                break;
            case TASK_TYPE_11:
                icon = R.mipmap.a_activity_task_item11;
                break;
            case TASK_TYPE_12:
                icon = R.mipmap.a_activity_task_item12;
                break;
            case TASK_TYPE_13:
                icon = R.mipmap.a_activity_task_item13;
                break;
            case TASK_TYPE_14:
                icon = R.mipmap.a_activity_task_item14;
                break;
            case TASK_TYPE_15:
                icon = R.mipmap.a_activity_task_item15;
                break;
            case TASK_TYPE_16:
                icon = R.mipmap.a_activity_task_item16;
                break;
            case TASK_TYPE_17:
                icon = R.mipmap.a_activity_task_item17;
                break;
            case TASK_TYPE_18:
                icon = R.mipmap.a_activity_task_item18;
                break;
            case TASK_TYPE_19:
                icon = R.mipmap.a_activity_task_item19;
                break;
            case TASK_TYPE_20:
                icon = R.mipmap.a_activity_task_item20;
                break;
            case TASK_TYPE_21:
                icon = R.mipmap.a_activity_task_item21;
                break;
            case TASK_TYPE_22:
                icon = R.mipmap.a_activity_task_item22;
                break;
            case TASK_TYPE_23:
                icon = R.mipmap.a_activity_task_item23;
                break;
            case TASK_TYPE_24:
                icon = R.mipmap.a_activity_task_item24;
                break;
            case TASK_TYPE_25:
                icon = R.mipmap.a_activity_task_item25;
                break;
            case TASK_TYPE_26:
                icon = R.mipmap.a_activity_task_item26;
                break;
            case TASK_TYPE_27:
                icon = R.mipmap.a_activity_task_item27;
                break;
            case TASK_TYPE_50:
                icon = R.mipmap.a_activity_task_item50;
                break;
            case TASK_TYPE_51:
                icon = R.mipmap.a_activity_task_item51;
                break;
            case TASK_TYPE_52:
                icon = R.mipmap.a_activity_task_item52;
                break;
            case TASK_TYPE_53:
                icon = R.mipmap.a_activity_task_item53;
                break;
            case TASK_TYPE_54:
                icon = R.mipmap.a_activity_task_item54;
                break;
            case TASK_TYPE_55:
                icon = R.mipmap.a_activity_task_item55;
                break;
            case TASK_TYPE_56:
                icon = R.mipmap.a_activity_task_item56;
                break;
            case TASK_TYPE_57:
                icon = R.mipmap.a_activity_task_item57;
                break;
            case TASK_TYPE_58:
                icon = R.mipmap.a_activity_task_item58;
                break;
            case TASK_TYPE_59:
                icon = R.mipmap.a_activity_task_item59;
                break;
            case TASK_TYPE_60:
                icon = R.mipmap.a_activity_task_item60;
                break;
            case TASK_TYPE_61:
                icon = R.mipmap.a_activity_task_item61;
                break;
            case TASK_TYPE_62:
                icon = R.mipmap.a_activity_task_item62;
                break;
        }

        return icon;
    }

    /**
     * Same pattern for levels 1 to 5; any other level returns 0.
     */
    public static int getLevelIcon(int levelType) {
        int iconRes = 0;
        switch (levelType) {
            //级别1
            case LEVEL_TYPE_1:
                iconRes = R.mipmap.a_activity_level_1;
                break;
            //级别2
            case LEVEL_TYPE_2:
                iconRes = R.mipmap.a_activity_level_2;
                break;
            //级别3
            case LEVEL_TYPE_3:
                iconRes = R.mipmap.a_activity_level_3;
                break;
            //级别4
            case LEVEL_TYPE_4:
                iconRes = R.mipmap.a_activity_level_4;
                break;
            //级别5
            case LEVEL_TYPE_5:
                iconRes = R.mipmap.a_activity_level_5;
                break;
        }
        return iconRes;
    }

    /**
     * Looks up the localized level name through AppMain.getAppString; the empty initial value is
     * always overwritten because the default branch covers every other number.
     */
    public static String getLevelName(int levelType) {
        String name = "";
        switch (levelType) {
            //级别1
            case LEVEL_TYPE_1:
                name = AppMain.getAppString(R.string.activity_index_level_type1);
                break;
            //级别2
            case LEVEL_TYPE_2:
                name = AppMain.getAppString(R.string.activity_index_level_type2);
                break;
            //级别3
            case LEVEL_TYPE_3:
                name = AppMain.getAppString(R.string.activity_index_level_type3);
                break;
            //级别4
            case LEVEL_TYPE_4:
                name = AppMain.getAppString(R.string.activity_index_level_type4);
                break;
            //级别5
            case LEVEL_TYPE_5:
                name = AppMain.getAppString(R.string.activity_index_level_type5);
                break;
            // Levels outside 1 to 5, for example 0 or 6, get the level-1 name rather than an empty
            // string, whereas getLevelIcon returns 0 for them.
            default:
                name = AppMain.getAppString(R.string.activity_index_level_type1);
                break;
        }

        return name;
    }

    /**
     * Sets taskKey to true in the stored task record, creating the record when nothing is stored
     * yet; isTaskDone reads the flag back. If the stored string is not valid JSON the parse
     * throws, the exception is only printed and nothing is written.
     */
    public static void markTaskDone(String taskKey) {
        String taskValue = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        JSONObject jObj = null;
        try {
            if (TextUtils.isEmpty(taskValue)) {
                jObj = new JSONObject();
            } else {
                jObj = new JSONObject(taskValue);
            }

            // put replaces any earlier value under the key, so marking the same task twice leaves
            // the same record.
            jObj.put(taskKey, true);
            GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one to the counter under taskKey and stores the record; getTaskInt reads it back.
     * Example: a stored readQuote of 2 becomes 3, while an absent key or an empty record gives 1.
     */
    public static void incrementTaskCount(String taskKey) {
        String taskValue = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        JSONObject jObj = null;
        try {
            if (TextUtils.isEmpty(taskValue)) {
                jObj = new JSONObject();
                jObj.put(taskKey, 1);
            } else {
                jObj = new JSONObject(taskValue);
                int oldCount = 0;
                if (jObj.has(taskKey)) {
                    // optInt turns a non-numeric value into 0, so such a key restarts at 1.
                    oldCount = jObj.optInt(taskKey);
                }
                jObj.put(taskKey, oldCount + 1);
            }
            GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, jObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a finished task through TokenPresenter.finishTask unless a per-phone boolean flag
     * named taskKey is already true; an empty taskKey skips that check and always sends. A null
     * activity stops the call after the check, since the presenter is built from it.
     */
    public static void requestTaskCompletion(Activity activity, String taskKey, int taskType) {
        boolean valid;
        if (TextUtils.isEmpty(taskKey)) {
            valid = true;
        } else {
            // This flag is read with getBooleanByPhoneValue, whereas requestDayTask checks the
            // JSON task record through isTaskDone.
            valid = !GTConfig.instance().getBooleanByPhoneValue(taskKey, false);
        }
        if (!valid) {
            return;
        }
        if (activity == null) {
            return;
        }
        new TokenPresenter(activity).finishTask(taskType, new FinishTaskCallback(taskKey, taskType));
    }

    /**
     * Copies the activityTaskNextList array from the app config into dataItemResult via
     * JsonUtil.toDataItemResult; a missing or empty array leaves the result untouched, so it keeps
     * whatever items it already held.
     */
    public static void loadNextTaskList(DataItemResult dataItemResult) {
        JSONArray jsonArray = AppConfig.getInstance().configJson.optJSONArray("activityTaskNextList");
        if (null == jsonArray || jsonArray.length() <= 0) {
            return;
        }

        JsonUtil.toDataItemResult(dataItemResult, jsonArray);
    }

    /**
     * Builds a score row with both amounts "0" and level 1.
     */
    public static DataItemDetail createDefaultScoreDetail() {
        DataItemDetail textDetail = new DataItemDetail();
        textDetail.setStringValue("scoreAmount", "0");
        textDetail.setStringValue("scoreAmountTotal", "0");
        textDetail.setIntValue("scoreLevel", 1);
        textDetail.setStringValue("scoreAmount", "0");
        return textDetail;
    }

    /**
     * Sets the key the task record lives under: the current time formatted by
     * StringFormatter.milToDate, a dash, and the current login phone. Every record method here
     * uses whatever key is set, so it should be set before they run; a key with nothing stored
     * acts as an empty record for writers and as no data for readers.
     */
    public static void initActivityTypeKey() {
        long nowMillis = System.currentTimeMillis();
        String dateString = StringFormatter.instance().milToDate(nowMillis);
        GTConfig.instance().mActivityTaskData = dateString + "-" + GTConfig.instance().mCurLoginPhone;
        Logger.e("日常任务 initActivityTypeKey = " + GTConfig.instance().mActivityTaskData);
    }

    /**
     * Returns the string under taskKey in the task record, or "" when the record is empty, not
     * JSON, or lacks the key, since optString gives "" for a missing key.
     */
    public static String getTaskString(String taskKey) {
        String taskValue = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);

        try {
            if (!TextUtils.isEmpty(taskValue) && JsonUtil.isJsonData(taskValue)) {
                JSONObject jObj = new JSONObject(taskValue);
                return jObj.optString(taskKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as loadNextTaskList but for the activityTaskList array.
     */
    public static void loadTaskList(DataItemResult dataItemResult) {
        JSONArray jsonArray = AppConfig.getInstance().configJson.optJSONArray("activityTaskList");
        if (null == jsonArray || jsonArray.length() <= 0) {
            return;
        }

        JsonUtil.toDataItemResult(dataItemResult, jsonArray);
    }

    /**
     * Returns the counter written by incrementTaskCount, or 0 when the record is empty, not JSON,
     * or lacks the key; optInt also gives 0 for a non-numeric value.
     */
    public static int getTaskInt(String taskKey) {
        String taskValue = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);

        try {
            if (!TextUtils.isEmpty(taskValue) && JsonUtil.isJsonData(taskValue)) {
                JSONObject jObj = new JSONObject(taskValue);
                return jObj.optInt(taskKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends seven rows, Monday to Sunday of the current week, to dataItemResult. Each row holds
     * dateDay (day of month), weekDay (Calendar day minus 1, so Sunday is 0 and Monday 1), check
     * (1 if some taskData entry has a createDate on that day of month) and todayDay (1 only on
     * today's row and only for non-guest accounts).
     */
    public static void fillWeekData(DataItemResult dataItemResult, JSONArray taskData) {
        Calendar calendar = Calendar.getInstance();
        int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        long currentTimeMillis = calendar.getTimeInMillis();
        Logger.e("getWeekData = " + ", " + currentWeekDay);
        // offset back to this week's Monday (Sunday counts as the last day of the week)
        long differTimeMillis = (currentWeekDay - Calendar.MONDAY) * 24 * 60 * 60 * 1000;
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Sunday would give -1 days; it goes back
        // six instead. Example: Wednesday gives (4-2) = 2 days back, Sunday gives (7-1) = 6 days
        // back.
        if (currentWeekDay == Calendar.SUNDAY) {
            differTimeMillis = (Calendar.SATURDAY - 1) * 24 * 60 * 60 * 1000;
        }
        // Keeps the current time of day, so each row's timestamp has the same clock time as now;
        // only date fields are read from them.
        long mondayMillis = currentTimeMillis - differTimeMillis;
        for (int i = 0; i < 7; i++) {
            // i runs 0 to 6, and the largest int product, six days of milliseconds, is
            // 518,400,000, inside int range before it widens to long.
            long offset = i * 24 * 60 * 60 * 1000 + mondayMillis;
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(offset);

            int currentMonthDay = calendar2.get(Calendar.DATE);
            DataItemDetail dataItemDetail = new DataItemDetail();
            dataItemDetail.setIntValue("dateDay", currentMonthDay);
            dataItemDetail.setIntValue("weekDay", calendar2.get(Calendar.DAY_OF_WEEK) - 1);
            dataItemDetail.setIntValue("check", 0);
            // Today's row is found by weekday, which matches exactly one of seven consecutive
            // days.
            if (calendar2.get(Calendar.DAY_OF_WEEK) == currentWeekDay) {
                // Guest accounts get todayDay 0 even on today's row.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    dataItemDetail.setIntValue("todayDay", 0);
                } else {
                    dataItemDetail.setIntValue("todayDay", 1);
                }

            } else {
                dataItemDetail.setIntValue("todayDay", 0);
            }
            // For each day, taskData is scanned until one entry falls on the same day of month;
            // entries that are not objects or lack createDate are skipped.
            if (null != taskData && taskData.length() > 0) {
                for (int j = 0; j < taskData.length(); j++) {
                    JSONObject jObj = taskData.optJSONObject(j);
                    if (null == jObj || jObj.isNull("createDate")){
                        continue;
                    }
                    String timeStr = jObj.optString("createDate");
                    // The converted string must match the yyyy-MM-dd HH:mm:ss pattern below;
                    // otherwise parse throws, the entry is skipped and the scan goes on.
                    timeStr = IsoDateConverter.parseIsoDateTime(timeStr);
                    Logger.e("时间2 = " + timeStr);
                    // A new SimpleDateFormat is built for each entry, using the default locale and
                    // time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date date = format.parse(timeStr);
                        Calendar calendarTemp = Calendar.getInstance();
                        calendarTemp.setTime(date);
                        // The match compares the day of month only; the first match sets check to
                        // 1 and ends the scan for this day.
                        if (currentMonthDay == calendarTemp.get(Calendar.DATE)) {
                            dataItemDetail.setIntValue("check", 1);
                            break;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            dataItemResult.addItem(dataItemDetail);
        }
    }

    /**
     * Like requestTaskCompletion, except that the done check reads the JSON task record through
     * isTaskDone and the call is TokenPresenter.finishEverydayTask. An empty taskKey skips the
     * check, and this method does not mark the task done itself.
     */
    public static void requestDayTask(Activity activity, String taskKey, int taskType) {
        boolean valid;
        if (TextUtils.isEmpty(taskKey)) {
            valid = true;
        } else {
            valid = !isTaskDone(taskKey);
        }
        if (!valid) {
            return;
        }
        if (activity == null) {
            return;
        }
        new TokenPresenter(activity).finishEverydayTask(taskType, new FinishDayTaskCallback(taskKey, taskType));
    }

    /**
     * Sends finishEverydayTask with no local done check. taskKey and taskValue are passed on to
     * the callback.
     */
    public static void requestTaskWithValue(Activity activity, String taskKey, int taskType, String taskValue) {
        if (activity == null) {
            return;
        }
        new TokenPresenter(activity).finishEverydayTask(taskType, new FinishDayStepCallback(taskType, taskKey, taskValue));
    }

    /**
     * Reports a demo trade only for demo accounts, and only while the per-phone finishDemoTrade
     * flag or the FINISH_DEMO_DAY_KEY record entry is still unset. Example: flag true with the
     * entry false still sends; both true sends nothing.
     */
    public static void requestDemoTradeTask(Activity activity) {
        boolean isCompleteDemoTrade = GTConfig.instance().getBooleanByPhoneValue("finishDemoTrade", false);
        boolean finishDemoDay = isTaskDone(FINISH_DEMO_DAY_KEY);
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO && (!isCompleteDemoTrade || !finishDemoDay)) {
            if (activity == null) {
                return;
            }
            new TokenPresenter(activity).finishDemoTask(new FinishDemoTaskCallback());
        }
    }

    /**
     * Builds a lottery row with zero free times, status 1 and fixed slogan and title text.
     */
    public static DataItemDetail createLotteryDetail() {
        DataItemDetail textDetail = new DataItemDetail();
        textDetail.setIntValue("remainFreeTimes", 0);
        textDetail.setStringValue("slogan", "小积分抽大奖");
        textDetail.setIntValue("status", 1);
        textDetail.setStringValue("title", "积分抽奖");
        return textDetail;
    }

    /**
     * Same as loadNextTaskList but for the activityDayTaskList array.
     */
    public static void loadDayTaskList(DataItemResult dataItemResult) {
        JSONArray jsonArray = AppConfig.getInstance().configJson.optJSONArray("activityDayTaskList");
        if (null == jsonArray || jsonArray.length() <= 0) {
            return;
        }

        JsonUtil.toDataItemResult(dataItemResult, jsonArray);
    }

    /**
     * Returns the flag written by markTaskDone, or false for an empty or non-JSON record or a
     * missing key; optBoolean also accepts the string "true".
     */
    public static boolean isTaskDone(String taskKey) {
        String taskValue = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);

        try {
            if (!TextUtils.isEmpty(taskValue) && JsonUtil.isJsonData(taskValue)) {
                JSONObject jObj = new JSONObject(taskValue);
                return jObj.optBoolean(taskKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds taskValue to the string under taskKey, joined with '#', and stores the record. Example:
     * stored "a" plus "b" gives "a#b", while an absent key or an empty record stores just "b".
     * Returns the whole record as written.
     */
    public static String appendTaskValue(String taskKey, String taskValue) {
        String taskData = GTConfig.instance().getStringValue(GTConfig.instance().mActivityTaskData);
        JSONObject jObj = null;
        try {
            if (TextUtils.isEmpty(taskData)) {
                jObj = new JSONObject();
                jObj.put(taskKey, taskValue);
            } else {
                jObj = new JSONObject(taskData);
                if (jObj.has(taskKey)) {
                    String oldValue = jObj.optString(taskKey);
                    // optString turns a non-string value into its text, so an earlier number or
                    // boolean is kept as text before the '#'.
                    jObj.put(taskKey, oldValue + "#" + taskValue);
                } else {
                    jObj.put(taskKey, taskValue);
                }
            }
            GTConfig.instance().setStringValue(GTConfig.instance().mActivityTaskData, jObj.toString());
            return jObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when parsing or put throws; nothing has been stored in that case.
        return "";
    }
}
