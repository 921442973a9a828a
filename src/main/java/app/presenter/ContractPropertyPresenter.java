/*
 * Builds the title/value rows that show one contract's properties. The constructor reads the CNY
 * tick price. Unless the account is a guest, the tick is missing, product type is 3 or trade state
 * is 3, it also parses the terminal's property JSON into contractInfo and tradeTimes.
 * buildPropertyItems turns contractInfo into rows in a fixed order. When showCnyValue is set, it
 * first calls loadMargin, which fills marginDetail from the terminal's margin level list, and the
 * margin rows then read marginDetail instead of contractInfo. Margin values taken from that list
 * go through formatValue, which scales them by cnyPrice for CNY accounts.
 */
package app.presenter;

import android.text.TextUtils;

import com.app.sdk.R;

import app.data2.DataManager;
import app.util2.LogUtil;
import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringFormatter;

/**
 * 合约属性相关的接口
 */
public class ContractPropertyPresenter extends BasePresenter {

    /**
     * Property fields parsed from the terminal JSON by loadContractInfo. It stays empty when
     * noProperty is set, so every row built from it gets an empty value.
     */
    public DataItemDetail contractInfo;

    /**
     * A new object is made on each loadMargin call. It holds the first level's margins, the last
     * level's MarginHedged and, for several levels, the multiline range columns.
     */
    public DataItemDetail marginDetail;

    public String logTag = "PropertyPresenter";

    /**
     * One item per margin level. It is cleared and refilled only when the terminal returns valid
     * JSON; otherwise it keeps its earlier contents.
     */
    public DataItemResult marginResult;

    /**
     * CurPrice of the CNY tick, or 0 when that tick is absent. With 0, every CNY-converted margin
     * formats as zero.
     */
    public double cnyPrice = 0.0d;

    /**
     * Contract id used for the tick lookup and for both terminal reads.
     */
    public int uiCode;

    /**
     * True when loadContractInfo skipped the terminal read. loadMargin then skips its own read and
     * does not write the zero defaults.
     */
    public boolean noProperty = false;

    /**
     * One JSON object per trading day, taken from "TradeTime". It is an empty array when
     * noProperty is set, and it stays null if the property JSON is invalid on the first load.
     * formatTradeTimes accepts null.
     */
    public JSONArray tradeTimes;

    /* 是否读取保证金等级列表 */
    public boolean showCnyValue = false;

    /* 是否是多级保证金 */
    public boolean multiLevel = false;

    /* 是否cny账户 */
    public boolean isCny = false;

    /**
     * Keys shared by the terminal's margin items and marginDetail; contractInfo is read with the
     * same two keys.
     */
    private static final String TYPE_MARGIN = "MarginInitial_";

    private static final String TYPE_HOLIDAY_MARGIN_INITIAL = "HolidayMarginInitial";

    /**
     * marginDetail key for the multiline initial-margin column, written only for multiple levels.
     */
    private static final String TYPE_PROPERTY_MARGIN = "property_margin";

    /**
     * Every row in the result holds its label under TITLE_KEY and its text under VALUE_KEY.
     */
    private static final String TITLE_KEY = "title";

    private static final String VALUE_KEY = "value";

    /**
     * Reset from contractInfo "Type" on each build. When non-empty, it is appended after two
     * spaces to margin values.
     */
    public String currencyType = "";

    /**
     * Chooses rows: 2 shows base and profit currency, 3 skips property loading, 4 and 5 add an
     * expiry row, and 6 drops the minimum-distance and holiday-margin rows.
     */
    public int productType;

    /**
     * The DataManager flags are read once here, so later account changes are not seen.
     * loadContractInfo must run last because it fills the fields that buildPropertyItems reads.
     */
    public ContractPropertyPresenter(int uiCode, int productType) {
        this.uiCode = uiCode;
        this.productType = productType;
        contractInfo = new DataItemDetail();
        marginResult = new DataItemResult();
        showCnyValue = DataManager.getInstance().isActive();
        isCny = DataManager.getInstance().isCnyAccount();
        loadContractInfo();
    }

    /**
     * 本地化星期名称
     */
    private String localizeWeekday(String originalDay) {
        // Only the first weekday name found, checked from Monday to Sunday, is replaced. For
        // example, "Wednesday" becomes the localized Wednesday string. The input must not be null;
        // the caller passes it through emptyIfNull.
        if (originalDay.contains("Monday")) {
            return originalDay.replace("Monday", AppMain.getAppString(R.string.property_monday));
        } else if (originalDay.contains("Tuesday")) {
            return originalDay.replace("Tuesday", AppMain.getAppString(R.string.property_tue));
        } else if (originalDay.contains("Wednesday")) {
            return originalDay.replace("Wednesday", AppMain.getAppString(R.string.property_wed));
        } else if (originalDay.contains("Thursday")) {
            return originalDay.replace("Thursday", AppMain.getAppString(R.string.property_thursday));
        } else if (originalDay.contains("Friday")) {
            return originalDay.replace("Friday", AppMain.getAppString(R.string.property_friday));
        } else if (originalDay.contains("Saturday")) {
            return originalDay.replace("Saturday", AppMain.getAppString(R.string.property_saturdays));
        } else if (originalDay.contains("Sunday")) {
            return originalDay.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        }

        // Reached only when no weekday name is present, so the replace finds nothing and the
        // string comes back unchanged; an empty string stays empty.
        return originalDay.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
    }

    /**
     * 加载当前商品保证金信息
     */
    private void loadMargin() {
        // The margin list is read only when properties were loaded. Otherwise marginResult keeps
        // its earlier contents, which is empty after construction.
        if (!noProperty) {
            String jsonStr2 = AppTerminal.instance().getMarginLevel(uiCode);
            Logger.e("jsonStr2 == " + jsonStr2);
            try {
                // Text that is not JSON leaves marginResult untouched. Any parse exception is
                // printed and swallowed, so the previous levels are used.
                if (JsonUtil.isJsonData(jsonStr2)) {
                    JSONArray jsonObject = new JSONArray(jsonStr2);
                    marginResult.clear();
                    JsonUtil.toDataItemResult(marginResult, jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A fresh detail is built on each call so that values from an earlier build do not carry
        // over.
        marginDetail = new DataItemDetail();
        //有保证金等级列表信息
        if (marginResult.getDataCount() > 0) {
            // With exactly one level, the range columns are not built and only the headline values
            // are set.
            multiLevel = marginResult.getDataCount() > 1;
            // Each column starts with its header line; both margin columns use the same
            // margin-range header.
            String lotMarginInfo = AppMain.getAppString(R.string.property_lots_range);
            String margin = AppMain.getAppString(R.string.property_margin_range);
            String holidaymargin = AppMain.getAppString(R.string.property_margin_range);
            for (int i = 0; i < marginResult.getDataCount(); i++) {
                DataItemDetail item = marginResult.getItem(i);
                // The headline values come from the first level only.
                if (i == 0) {
                    marginDetail.setStringValue(TYPE_MARGIN,
                            formatValue(isCny, item.getString(TYPE_MARGIN)));
                    marginDetail.setStringValue(TYPE_HOLIDAY_MARGIN_INITIAL,
                            formatValue(isCny, item.getString(TYPE_HOLIDAY_MARGIN_INITIAL)));
                }
                if (multiLevel) {
                    // The last level shows an open range and the others a closed one. For example,
                    // levels 0-10 and 10+ give "0<lots≤10" and "lots>10", with the localized lot
                    // word.
                    if (i == marginResult.getDataCount() - 1) {
                        lotMarginInfo = lotMarginInfo + "\n"
                                + AppMain.getAppString(R.string.property_lots) + ">"
                                + item.getString("VolumesMin_");
                    } else {
                        lotMarginInfo = lotMarginInfo + "\n" + item.getString("VolumesMin_")
                                + "<" + AppMain.getAppString(R.string.property_lots) + "≤"
                                + item.getString("VolumesMax_");
                    }
                    margin = margin + "\n" + formatValue(isCny, item.getString(TYPE_MARGIN));
                    holidaymargin = holidaymargin + "\n"
                            + formatValue(isCny, item.getString(TYPE_HOLIDAY_MARGIN_INITIAL));
                }
                // Written on every pass, so the last level's MarginHedged is the one kept.
                marginDetail.setStringValue("MarginHedged", item.getString("MarginHedged"));
            }
            if (multiLevel) {
                marginDetail.setStringValue("property_lots", lotMarginInfo);
                marginDetail.setStringValue(TYPE_PROPERTY_MARGIN, margin);
                marginDetail.setStringValue("property_holidaymargin", holidaymargin);
            }
        } else {
            multiLevel = false;

            // When noProperty is set, marginDetail stays empty, so the margin rows get no numeric
            // value.
            if (!noProperty) {
                marginDetail.setStringValue(TYPE_MARGIN, "0.00");
                marginDetail.setStringValue(TYPE_HOLIDAY_MARGIN_INITIAL, "0.00");
                marginDetail.setStringValue("MarginHedged", "0");
            }
        }
    }

    /**
     * 加载合约信息
     * uiCode 合约的标识
     * productType 合约类型
     */
    private void loadContractInfo() {
        // The CNY price is read before the early return, so cnyPrice is set even when properties
        // are skipped.
        DataItemDetail detail = DataManager.getInstance().getTickByCode(GTSConst.CNY_CODE);
        if (detail != null) {
            cnyPrice = DoubleConverter
                    .toDoubleData(detail.getString("CurPrice"));
        } else {
            cnyPrice = 0.0d;
        }

        DataItemDetail tick = DataManager.getInstance().getTickByCode(uiCode);
        /* 账户类型为0、无行情、合约类型为3或交易状态为3时不读取合约属性 */
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || tick == null || productType == 3
                || tick.getInt("TradeState") == 3) {
            // An empty array makes the trading-hours row empty. contractInfo is left as
            // constructed, so the other rows are blank.
            noProperty = true;
            tradeTimes = new JSONArray();
            return;
        }

        noProperty = false;
        LogUtil.logInfo(logTag, "mUiCode=" + uiCode);
        // The terminal returns the contract properties as a JSON object text.
        String jsonStr = AppTerminal.instance().getProtertyModel(uiCode);
        LogUtil.logInfo(logTag, "jsonStr=" + jsonStr);
        try {
            // Text that is not JSON leaves contractInfo and tradeTimes as they were.
            if (JsonUtil.isJsonData(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                contractInfo.clear();
                JsonUtil.toDataItemDetail(contractInfo, jsonObject);
                // This throws if "TradeTime" is missing. contractInfo is already filled by then,
                // and tradeTimes keeps its previous value.
                tradeTimes = jsonObject.getJSONArray("TradeTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses value, multiplies by cnyPrice when isCny, and formats with 2 decimals. For example,
     * "100" with cnyPrice 7.2 gives "720.00", and non-CNY "12.5" gives "12.50".
     */
    public String formatValue(boolean isCny, String value) {
        if (!isCny) {
            return DoubleConverter.toStringData(DoubleConverter.toDoubleData(value), 2);
        } else {
            double calCny = DoubleConverter.toDoubleData(value) * cnyPrice;
            Logger.e("calCNY = " + DoubleConverter.toDoubleData(value) + ", " + calCny);
            return DoubleConverter.toStringData(calCny, 2);
        }

    }

    /**
     * Returns a new list on each call. Rows run in this order: contract size, currency,
     * triple-swap day, spread rebate, lot range, minimum distance, lot step, margins, hedged
     * margin, swap, trading hours, settlement, expiry and note. It also resets currencyType and,
     * in CNY mode, reloads the margins.
     */
    public DataItemResult buildPropertyItems() {
        DataItemResult resultItems = new DataItemResult();

        DataItemDetail currencyItem = new DataItemDetail();
        currencyItem.setStringValue(TITLE_KEY, AppMain.getAppString(R.string.property_contract_unit));
        currencyItem.setStringValue(VALUE_KEY, emptyIfNull(contractInfo.getString("ContractSize")));
        resultItems.addItem(currencyItem);

        // Read before the currency rows because the margin rows below also use it.
        currencyType = contractInfo.getString("Type");
        if (productType == 2) {
            DataItemDetail baseCurrencyItem = new DataItemDetail();
            baseCurrencyItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_base_currency));
            baseCurrencyItem.setStringValue(VALUE_KEY, emptyIfNull(contractInfo.getString("BaseCurrency")));
            resultItems.addItem(baseCurrencyItem);


            DataItemDetail quoteCurrencyItem = new DataItemDetail();
            quoteCurrencyItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_profit_currency));
            quoteCurrencyItem.setStringValue(VALUE_KEY, emptyIfNull(contractInfo.getString("ProfitCurrency")));
            resultItems.addItem(quoteCurrencyItem);
        } else {
            DataItemDetail profitCurrencyItem = new DataItemDetail();
            profitCurrencyItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_currency_unit));
            profitCurrencyItem.setStringValue(VALUE_KEY, emptyIfNull(currencyType));
            resultItems.addItem(profitCurrencyItem);
        }

        DataItemDetail doubleDigitsItem = new DataItemDetail();
        doubleDigitsItem.setStringValue(TITLE_KEY, AppMain.getAppString(R.string.property_double_sum));
        // The triple-swap day arrives as an English weekday name and is shown localized.
        doubleDigitsItem.setStringValue(VALUE_KEY, localizeWeekday(emptyIfNull(contractInfo.getString("ThreeDaysSwap"))));
        resultItems.addItem(doubleDigitsItem);

        DataItemDetail spreadRebateItem = new DataItemDetail();
        spreadRebateItem.setStringValue(TITLE_KEY,
                AppMain.getAppString(R.string.property_spreads_rebate));
        // Diff is only logged; the row's value is a fixed string resource.
        Logger.d("diff = " + emptyIfNull(contractInfo.getString("Diff")));
        spreadRebateItem.setStringValue(VALUE_KEY,
                AppMain.getAppString(R.string.property_spreads_rebate_value));
        resultItems.addItem(spreadRebateItem);

        DataItemDetail singleLotItem = new DataItemDetail();
        singleLotItem.setStringValue(TITLE_KEY,
                AppMain.getAppString(R.string.property_lots_single_transaction));
        // The row is empty when VolumesMin_ is missing. Otherwise both bounds are wrapped in the
        // lot format and joined with "~"; for example, 0.01 and 100 give "<0.01 lots>~<100 lots>".
        singleLotItem.setStringValue(VALUE_KEY,
                (formatWithUnit(contractInfo.getString("VolumesMin_"), R.string.property_lot)).length() < 1 ? "" :
                        formatWithUnit(contractInfo
                                .getString("VolumesMin_"), R.string.property_lot)
                                + "~" + formatWithUnit(contractInfo
                                .getString("VolumesMax_"), R.string.property_lot));
        resultItems.addItem(singleLotItem);

        // Product type 6 has no minimum-distance row.
        if (productType != 6) {
            DataItemDetail minDiffItem = new DataItemDetail();
            minDiffItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_small_append_distance));
            minDiffItem.setStringValue(VALUE_KEY, emptyIfNull(contractInfo.getString("MinPIP")));
            resultItems.addItem(minDiffItem);
        }

        DataItemDetail diffLotItem = new DataItemDetail();
        diffLotItem.setStringValue(TITLE_KEY,
                AppMain.getAppString(R.string.property_lot_difference));
        diffLotItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                .getString("VolumesStep_"), R.string.property_lot));
        resultItems.addItem(diffLotItem);


        // This path re-reads the margin levels on every build. The other path shows margins stored
        // directly in contractInfo.
        if (showCnyValue) {
            loadMargin();
            DataItemDetail marginItem = new DataItemDetail();
            marginItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_margin_over_city));
            // There are three value formats: the CNY format, the currency appended after two
            // spaces, or the plain format. multiLevel selects the "low" variant of each.
            if (isCny) {
                marginItem.setStringValue(VALUE_KEY,
                        formatWithUnit(marginDetail.getString(TYPE_MARGIN), multiLevel ? R.string.property_low_margin_over_city_value_cny :
                                R.string.property_margin_over_city_value_cny));
            } else if (!TextUtils.isEmpty(currencyType)) {
                marginItem.setStringValue(VALUE_KEY,
                        formatWithUnit(marginDetail.getString(TYPE_MARGIN) + "  " + currencyType,
                                multiLevel ? R.string.property_low_margin_city_value :
                                        R.string.property_margin_city_value));
            } else {
                marginItem.setStringValue(VALUE_KEY,
                        formatWithUnit(marginDetail.getString(TYPE_MARGIN), multiLevel ? R.string.property_low_margin_over_city_value :
                                R.string.property_margin_over_city_value));
            }
            // Carries the multiline lot and margin columns to the view. These keys are null for a
            // single level.
            marginItem.setStringValue("property_lots",
                    marginDetail.getString("property_lots"));
            marginItem.setStringValue(TYPE_PROPERTY_MARGIN,
                    marginDetail.getString(TYPE_PROPERTY_MARGIN));
            resultItems.addItem(marginItem);
            if (productType != 6) {
                DataItemDetail holidaymarginItem = new DataItemDetail();
                holidaymarginItem.setStringValue(TITLE_KEY,
                        AppMain.getAppString(R.string.property_margin_over_holiday));
                if (isCny) {
                    holidaymarginItem.setStringValue(VALUE_KEY,
                            formatWithUnit(marginDetail.getString(TYPE_HOLIDAY_MARGIN_INITIAL), multiLevel ? R.string.property_low_margin_over_city_value_cny :
                                    R.string.property_margin_over_city_value_cny));
                } else if (!TextUtils.isEmpty(currencyType)) {
                    holidaymarginItem.setStringValue(VALUE_KEY,
                            formatWithUnit(marginDetail.getString(TYPE_HOLIDAY_MARGIN_INITIAL) + "  " + currencyType,
                                    multiLevel ? R.string.property_low_margin_city_value :
                                            R.string.property_margin_city_value));
                } else {
                    holidaymarginItem.setStringValue(VALUE_KEY,
                            formatWithUnit(marginDetail.getString(TYPE_HOLIDAY_MARGIN_INITIAL), multiLevel ? R.string.property_low_margin_over_city_value :
                                    R.string.property_margin_over_city_value));
                }

                holidaymarginItem.setStringValue("property_lots",
                        marginDetail.getString("property_lots"));
                holidaymarginItem.setStringValue("property_holidaymargin",
                        marginDetail.getString("property_holidaymargin"));
                resultItems.addItem(holidaymarginItem);
            }
            DataItemDetail mergeMarginItem = new DataItemDetail();
            mergeMarginItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_hedged_margin));
            if (marginDetail.getString("MarginHedged") != null
                    && marginDetail.getString("MarginHedged").length() > 0) {
                marginDetail.setStringValue("MarginHedged",
                        marginDetail.getString("MarginHedged"));
            }
            // "%" is appended after formatWithUnit, so an empty MarginHedged still shows "%".
            mergeMarginItem.setStringValue(VALUE_KEY,
                    formatWithUnit(marginDetail.getString("MarginHedged"), R.string.property_hedged_margin_value) + "%");
            resultItems.addItem(mergeMarginItem);
        } else {
            DataItemDetail marginItem = new DataItemDetail();
            marginItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_margin_over_city));
            // These contractInfo margins are not passed through formatValue, so no CNY conversion
            // or 2-decimal rounding applies.
            if (isCny) {
                marginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                        .getString(TYPE_MARGIN), R.string.property_margin_over_city_value_cny));
            } else if (!TextUtils.isEmpty(currencyType)) {
                marginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                        .getString(TYPE_MARGIN) + "  " + currencyType, R.string.property_margin_city_value));
            } else {
                marginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                        .getString(TYPE_MARGIN), R.string.property_margin_over_city_value));
            }
            resultItems.addItem(marginItem);
            if (productType != 6) {
                DataItemDetail holidaymarginItem = new DataItemDetail();
                holidaymarginItem.setStringValue(TITLE_KEY,
                        AppMain.getAppString(R.string.property_margin_over_holiday));
                if (isCny) {
                    holidaymarginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                            .getString(TYPE_HOLIDAY_MARGIN_INITIAL),
                            R.string.property_margin_over_city_value_cny));
                } else if (!TextUtils.isEmpty(currencyType)) {
                    holidaymarginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                            .getString(TYPE_HOLIDAY_MARGIN_INITIAL) + "  " + currencyType,
                            R.string.property_margin_city_value));
                } else {
                    holidaymarginItem.setStringValue(VALUE_KEY, formatWithUnit(contractInfo
                            .getString(TYPE_HOLIDAY_MARGIN_INITIAL),
                            R.string.property_margin_over_city_value));
                }

                resultItems.addItem(holidaymarginItem);
            }
            DataItemDetail mergeMarginItem = new DataItemDetail();
            mergeMarginItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_hedged_margin));
            if (contractInfo.getString("MarginHedged") != null
                    && contractInfo.getString("MarginHedged").length() > 0) {
                contractInfo.setStringValue("MarginHedged",
                        contractInfo.getString("MarginHedged"));
            }
            mergeMarginItem.setStringValue(VALUE_KEY,
                    formatWithUnit(contractInfo.getString("MarginHedged"), R.string.property_hedged_margin_value) + "%");
            resultItems.addItem(mergeMarginItem);
        }

        DataItemDetail dayInterestItem = new DataItemDetail();
        dayInterestItem.setStringValue(TITLE_KEY,
                AppMain.getAppString(R.string.property_overnight_interest));
        // Filled only when LongSwap_ is present. For example, "-1.5" and "0.3" give "-1.5%/0.3%";
        // a missing ShortSwap_ gives "-1.5%/%".
        String swap_Long = emptyIfNull(contractInfo.getString("LongSwap_"));
        if (swap_Long.length() > 0) {
            swap_Long += "%/" + emptyIfNull(contractInfo.getString("ShortSwap_")) + "%";
        }
        dayInterestItem.setStringValue(VALUE_KEY, swap_Long);

        resultItems.addItem(dayInterestItem);

        DataItemDetail tradeTimeItem = new DataItemDetail();
        // The title string takes the zone time from StringFormatter as its argument.
        tradeTimeItem.setStringValue(TITLE_KEY, AppMain.getAppString(R.string.property_trading_hours, StringFormatter.instance().getZoneTime()));
        tradeTimeItem.setStringValue(VALUE_KEY, formatTradeTimes(tradeTimes));
        resultItems.addItem(tradeTimeItem);

        DataItemDetail settlementTimeItem = new DataItemDetail();
        settlementTimeItem.setStringValue(TITLE_KEY,
                AppMain.getAppString(R.string.property_settlement_time));
        settlementTimeItem.setStringValue(VALUE_KEY,
                formatWithUnit(contractInfo.getString("SettlenTime"), R.string.property_settlement_time_value));
        resultItems.addItem(settlementTimeItem);

        int mProductType = productType;
        if (mProductType == 4 || mProductType == 5) {
            DataItemDetail expiryItem = new DataItemDetail();
            expiryItem.setStringValue(TITLE_KEY,
                    AppMain.getAppString(R.string.property_expiry_time));
            // ExpireTime is in seconds and converted by secToDateTime. A value of 0 or less gives
            // an empty row.
            if (contractInfo.getInt("ExpireTime") > 0) {
                expiryItem
                        .setStringValue(VALUE_KEY, emptyIfNull(StringFormatter.instance()
                                .secToDateTime(contractInfo.getInt("ExpireTime"))));
            } else {
                expiryItem.setStringValue(VALUE_KEY, "");
            }
            resultItems.addItem(expiryItem);
        }

        // The note row has a title and no value.
        DataItemDetail noteItem = new DataItemDetail();
        noteItem.setStringValue(TITLE_KEY, AppMain.getAppString(R.string.property_note_msg));
        resultItems.addItem(noteItem);

        return resultItems;
    }

    /**
     * Maps null and "" to "", so callers can append to or measure the result.
     */
    private String emptyIfNull(String data) {
        if (data == null || data.length() < 1) {
            return "";
        }
        return data;
    }

    /**
     * Returns "" for null or empty data instead of filling the format, so a missing field gives a
     * blank row rather than a unit with no number.
     */
    private String formatWithUnit(String data, int formatId) {
        if (data == null || data.length() < 1) {
            return "";
        }
        return AppMain.getAppString(formatId, data);
    }

    /**
     * Each TradeTime entry is an object keyed by a weekday. The serialized text is checked from
     * Monday to Sunday. For example, {"Tuesday":"00:00-23:59"} gives "<Tue>:00:00-23:59".
     */
    private String formatDaySchedule(JSONObject jsonObject) {
        String weekString = jsonObject.toString();
        if (weekString.contains("Monday")) {
            return AppMain.getAppString(R.string.property_monday) + ":" + jsonObject.optString("Monday");
        } else if (jsonObject.toString().contains("Tuesday")) {
            return AppMain.getAppString(R.string.property_tue) + ":" + jsonObject.optString("Tuesday");
        } else if (jsonObject.toString().contains("Wednesday")) {
            return AppMain.getAppString(R.string.property_wed) + ":" + jsonObject.optString("Wednesday");
        } else if (jsonObject.toString().contains("Thursday")) {
            return AppMain.getAppString(R.string.property_thursday) + ":" + jsonObject.optString("Thursday");
        } else if (jsonObject.toString().contains("Friday")) {
            return AppMain.getAppString(R.string.property_friday) + ":" + jsonObject.optString("Friday");
        } else if (jsonObject.toString().contains("Saturday")) {
            return AppMain.getAppString(R.string.property_saturdays) + ":" + jsonObject.optString("Saturday");
        } else if (jsonObject.toString().contains("Sunday")) {
            return AppMain.getAppString(R.string.property_sunday) + ":" + jsonObject.optString("Sunday");
        }

        // When no weekday key is present, the Sunday label is used, and optString yields "" for
        // the missing key.
        return AppMain.getAppString(R.string.property_sunday) + ":" + jsonObject.optString("Sunday");
    }


    /**
     * 交易时间格式化
     */
    private String formatTradeTimes(JSONArray tradeTimes) {
        // Entries are joined with "\n", one line per day, in array order.
        String result = "";
        if (tradeTimes == null || tradeTimes.length() < 1) {
            return result;
        }
        for (int i = 0; i < tradeTimes.length(); i++) {
            JSONObject day = tradeTimes.optJSONObject(i);
            String schedule = formatDaySchedule(day);
            if (schedule.length() > 0) {
                if (i == 0) {
                    result = schedule;
                } else {
                    result = result + "\n" + schedule;
                }
            }
        }
        return result;
    }

}
