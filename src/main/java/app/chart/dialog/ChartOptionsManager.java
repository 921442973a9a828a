/*
 * Lazily created shared store of chart option labels used to fill pickers and tool menus. The
 * constructor loads the landscape and portrait period names and the main and secondary indicator
 * names from app string arrays, and builds a fixed six-entry period list. The tool list stays null
 * until buildToolItems reads the saved display preferences. Position lookups return an empty
 * string instead of throwing when the list is missing or the index is out of range, while
 * getPeriodName and periodValueOf translate between period constants or numbers and localized
 * labels. reset drops the shared instance so the next getInstance reloads everything.
 */
package app.chart.dialog;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class ChartOptionsManager {
    /**
     * Shared instance; null until the first getInstance call and again after reset.
     */
    public static ChartOptionsManager instance = null;
    public static boolean initialized = false;

    public String[] mainKNames = null;
    public String[] secondKNames = null;
    public String[] landPeriodNames = null;
    public String[] portPeriodNames = null;
    /**
     * Six fixed period entries built by the constructor, each holding only a "title" string
     * resource id.
     */
    public DataItemResult periodItems = null;
    /**
     * Null until buildToolItems runs, so getToolItems can return null and getToolName returns ""
     * before then.
     */
    public DataItemResult toolItems = null;

    public boolean chartFlag = false;

    /**
     * Creates the instance on first use; construction reads app resources, so AppMain must already
     * be able to serve them.
     */
    public static ChartOptionsManager getInstance() {
        if (instance == null) {
            instance = new ChartOptionsManager();
        }

        return instance;
    }

    /**
     * Code still holding the old reference keeps its already loaded arrays; only later getInstance
     * calls get a freshly loaded instance.
     */
    public static void reset() {
        instance = null;
    }

    public ChartOptionsManager() {
        landPeriodNames = AppMain.getAppArrayString(R.array.chart_land_period_names);
        portPeriodNames = AppMain.getAppArrayString(R.array.chart_port_period_names);
        mainKNames = AppMain.getAppArrayString(R.array.chart_main_k_names);
        secondKNames = AppMain.getAppArrayString(R.array.chart_second_k_names);
        initPeriodItems();
    }

    /**
     * Entries are added in this order: 1 minute, 15 minutes, 4 hours (portrait label), week,
     * month, detail, so getPeriodItemName(2) returns the portrait 4-hour label.
     */
    private void initPeriodItems() {
        periodItems = new DataItemResult();
        DataItemDetail itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_period_1_mins);
        periodItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_period_15_mins);
        periodItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_period_4_hours_port);
        periodItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_period_week);
        periodItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_period_month);
        periodItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_type_detail);
        periodItems.addItem(itemDetail);
    }

    public String[] getSecondKNames() {
        return secondKNames;
    }

    public String[] getMainKNames() {
        return mainKNames;
    }

    public String[] getLandPeriodNames() {
        return landPeriodNames;
    }

    public DataItemResult getToolItems() {
        return toolItems;
    }

    public DataItemResult getPeriodItems() {
        return periodItems;
    }

    public String[] getPortPeriodNames() {
        return portPeriodNames;
    }

    /**
     * Replaces toolItems with a new five-entry list on each call. The first entry, chart type, has
     * no toggle state; each of the other four reads a boolean preference and, when it is on, gets
     * the pressed icon variant and "isSelect" set to 1, while an off entry gets the plain icon and
     * no "isSelect" key at all. With nothing saved, the defaults leave the price line, open line
     * and profit-loss line selected and the hollow line not selected.
     */
    public DataItemResult buildToolItems() {

        toolItems = new DataItemResult();
        DataItemDetail itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_switch_type);
        itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_type);
        toolItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_set_new_price);
        // Defaults to true, so the current price line counts as shown until the user turns it off.
        boolean flag = GTConfig.instance().getBooleanValue("keepcurrentklineshow",
                true);
        if (flag) {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_price_p);
            itemDetail.setIntValue("isSelect", 1);
        } else {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_price);
        }
        toolItems.addItem(itemDetail);
        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_set_hollow_line);
        // Unlike the other toggles, the hollow candle setting defaults to off.
        flag = GTConfig.instance().getBooleanValue("keephollowklineshow",
                false);
        if (flag) {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_redline_p);
            itemDetail.setIntValue("isSelect", 1);
        } else {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_redline);
        }
        toolItems.addItem(itemDetail);

        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_set_open_line);
        flag = GTConfig.instance().getBooleanValue("prefOpenLineShow",
                true);
        if (flag) {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_open_p);
            itemDetail.setIntValue("isSelect", 1);
        } else {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_open);
        }
        toolItems.addItem(itemDetail);

        itemDetail = new DataItemDetail();
        itemDetail.setIntValue("title", R.string.chart_set_loss_and_profit_line);
        flag = GTConfig.instance().getBooleanValue("prefLossAndProfitLine",
                true);
        if (flag) {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_loss_profit_p);
            itemDetail.setIntValue("isSelect", 1);
        } else {
            itemDetail.setIntValue("imageID", R.mipmap.a_icon_chart_loss_profit);
        }
        toolItems.addItem(itemDetail);
        return toolItems;
    }

    /**
     * Bounds-checked read: with four names, position 4 or -1 returns "" rather than throwing.
     */
    public String getSecondKName(int position) {
        if (secondKNames == null) {
            return "";
        }

        if (position < 0 || position >= secondKNames.length) {
            return "";
        } else {
            return secondKNames[position];
        }
    }

    public String getMainKName(int position) {
        if (mainKNames == null) {
            return "";
        } else if (position < 0 || position >= mainKNames.length) {
            return "";
        } else {
            return mainKNames[position];
        }
    }

    public String getLandPeriodName(int position) {
        if (landPeriodNames == null) {
            return "";
        } else if (position < 0 || position >= landPeriodNames.length) {
            return "";
        } else {
            return landPeriodNames[position];
        }
    }

    /**
     * Reads the stored title resource id and resolves it through AppMain on every call.
     */
    public String getToolName(int position) {

        if (toolItems == null) {
            return "";
        } else if (position < 0 || position >= toolItems.getDataCount()) {
            return "";
        } else {
            return AppMain.getAppString(toolItems.getItem(position).getInt("title"));
        }
    }

    /**
     * Maps a ChartConfig period or chart-type constant to its label. Only the 4-hour case depends
     * on state, choosing the portrait or landscape label from ChartConfig's current orientation,
     * and any unknown value falls back to the time-chart label.
     */
    public String getPeriodName(int value) {
        if (value == ChartConfig.CHART_TYPE_TIME) {
            return AppMain.getAppString(R.string.chart_type_time);
        } else if (value == ChartConfig.CHART_PERIOD_1_MINS) {
            return AppMain.getAppString(R.string.chart_period_1_mins);
        } else if (value == ChartConfig.CHART_PERIOD_5_MINS) {
            return AppMain.getAppString(R.string.chart_period_5_mins);
        } else if (value == ChartConfig.CHART_PERIOD_15_MINS) {
            return AppMain.getAppString(R.string.chart_period_15_mins);
        } else if (value == ChartConfig.CHART_PERIOD_30_MINS) {
            return AppMain.getAppString(R.string.chart_period_30_mins);
        } else if (value == ChartConfig.CHART_PERIOD_60_MINS) {
            return AppMain.getAppString(R.string.chart_period_60_mins);
        } else if (value == ChartConfig.CHART_PERIOD_2_HOURS) {
            return AppMain.getAppString(R.string.chart_period_2_hours);
        } else if (value == ChartConfig.CHART_PERIOD_4_HOURS) {
            if (ChartConfig.getInstance().isPortrait()) {
                return AppMain.getAppString(R.string.chart_period_4_hours_port);
            } else {
                return AppMain.getAppString(R.string.chart_period_4_hours);
            }
        } else if (value == ChartConfig.CHART_PERIOD_DAY) {
            return AppMain.getAppString(R.string.chart_period_day);
        } else if (value == ChartConfig.CHART_PERIOD_WEEK) {
            return AppMain.getAppString(R.string.chart_period_week);
        } else if (value == ChartConfig.CHART_PERIOD_MONTH) {
            return AppMain.getAppString(R.string.chart_period_month);
        } else if (value == ChartConfig.CHART_TYPE_DETAILED) {
            return AppMain.getAppString(R.string.chart_type_detail);
        } else {
            return AppMain.getAppString(R.string.chart_type_time);
        }
    }

    /**
     * The position indexes the six-entry periodItems list built in initPeriodItems, not a
     * ChartConfig constant.
     */
    public String getPeriodItemName(int position) {
        if (periodItems == null) {
            return "";
        } else if (position < 0 || position >= periodItems.getDataCount()) {
            return "";
        } else {
            return AppMain.getAppString(periodItems.getItem(position).getInt("title"));
        }
    }

    public String getPortPeriodName(int position) {
        if (portPeriodNames == null) {
            return "";
        } else if (position < 0 || position >= portPeriodNames.length) {
            return "";
        } else {
            return portPeriodNames[position];
        }
    }

    /**
     * Returns the index of the first name equal to value; a null array or no match both return 0,
     * which cannot be told apart from a real match at index 0.
     */
    public int indexOfSecondK(String value) {
        if (secondKNames == null) {
            return 0;
        }

        for (int i = 0; i < secondKNames.length; i++) {
            if (secondKNames[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reverse lookup from a localized label to a number from 1 to 12, in the order of the branches
     * below; value must not be null because equals is called on it. Both 4-hour labels map to 8,
     * so the landscape and portrait names agree, and an unknown label returns 1, the same as the
     * time-chart label. For example, the week label yields 10.
     */
    public int periodValueOf(String value) {
        if (value.equals(AppMain.getAppString(R.string.chart_type_time))) {
            return 1;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            return 2;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            return 3;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            return 4;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            return 5;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            return 6;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            return 7;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_4_hours))
                || value.equals(AppMain.getAppString(R.string.chart_period_4_hours_port))) {
            return 8;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_day))) {
            return 9;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_week))) {
            return 10;
        } else if (value.equals(AppMain.getAppString(R.string.chart_period_month))) {
            return 11;
        } else if (value.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            return 12;
        } else {
            return 1;
        }
    }
}
