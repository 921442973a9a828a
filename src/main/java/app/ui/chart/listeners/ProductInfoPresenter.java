/*
 * Builds the label-and-value rows of a product detail panel for one instrument code. The
 * constructor looks up the tick entry. Unless the account is a guest account, the tick is absent,
 * pageType is 3 or TradeState is 3, it then parses the terminal's property JSON into productInfo,
 * tradeTimes, commissions and currency. Each public show method clears the LinearLayout it is
 * given and fills it through addItemRow or addThreeColumnRow, coloured by nightMode at the moment
 * each row is created. When marginFromData is set, showMarginInfo calls buildMarginDetail to fill
 * marginTiers and marginDetail, and showMarginRatio reads that marginDetail, so the ratio rows
 * only appear after showMarginInfo has run.
 */
package app.ui.chart.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.data2.DataManager;
import app.presenter.BasePresenter;
import app.util2.LogUtil;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringFormatter;

/**
 * 产品信息展示模块
 */
public class ProductInfoPresenter extends BasePresenter {

    /**
     * Instrument code used for the tick lookup and for both terminal queries, the property model
     * and the margin levels.
     */
    public int uiCode;

    public Context context;

    /**
     * Created empty in the constructor and filled from the property JSON by loadProductData; it
     * stays empty when dataMissing is true or the JSON cannot be parsed.
     */
    public DataItemDetail productInfo; // 商品信息

    /**
     * Tick entry from DataManager; it may be null, and every show method then returns without
     * touching its layout.
     */
    public DataItemDetail symbolInfo; // 商品信息

    /**
     * Array of objects each keyed by an English weekday name; set to an empty array when data is
     * missing, and left null if the property string is not JSON or has no TradeTime key.
     */
    public JSONArray tradeTimes; // 交易时间

    /**
     * Read from the Commission key; while it is null or empty, formatLotRanges shows the
     * chart_info_title7_sub5 fallback text instead.
     */
    public JSONArray commissions; // 佣金

    /**
     * One entry per margin tier, copied from the margin-level JSON by buildMarginDetail, which
     * clears it before each refill.
     */
    public DataItemResult marginTiers; // 保证金分层
    /**
     * Replaced on each buildMarginDetail call; it holds the first tier's formatted values and,
     * when there are several tiers, multi-line column text under the property_lots,
     * property_margin and property_holidaymargin keys.
     */
    public DataItemDetail marginDetail; // 保证金分层
    /**
     * A value of 3 forces dataMissing; a value of 6 hides the holiday margin, stop-out ratio and
     * three-day swap rows.
     */
    public int pageType;
    /**
     * Only read when a row is inflated, so rows already in a layout keep their colours until the
     * matching show method runs again.
     */
    public boolean nightMode; // 是否夜间

    /**
     * Tag passed to LogUtil for the code and raw property string logged in loadProductData.
     */
    public String logTag = "ProInfoPresenter";
    // 是否缺少数据
    public boolean dataMissing = false;
    // 保证金分层，数据获取或者默认获取
    public boolean marginFromData = false; // 保证金分层数据获取还是默认获取
    /**
     * Assigned only when at least one tier exists, so an empty result keeps whatever value the
     * previous build left.
     */
    public boolean multiLotTiers = false; // 保证金是否多分层

    /**
     * Passed to every formatAmount call in buildMarginDetail; this class only reads it.
     */
    public boolean cnyConvert = false; // 汇率转换
    /**
     * Copied from productInfo's Type field; when non-empty, margin and commission values use the
     * property_margin_city_value format with this currency appended, otherwise the
     * property_margin_over_city_value format.
     */
    public String currency = "";

    /**
     * The steps run in a set order: productInfo and marginTiers are created and symbolInfo is
     * looked up before loadProductData, which reads symbolInfo and writes into productInfo.
     */
    public ProductInfoPresenter(Context context, int code, int pageType) {
        this.uiCode = code;
        this.context = context;
        this.pageType = pageType;
        marginFromData = DataManager.getInstance().isActive();
        productInfo = new DataItemDetail();
        marginTiers = new DataItemResult();
        symbolInfo = DataManager.getInstance().getTickByCode(uiCode);
        loadProductData();
    }

    /**
     * 加载商品数据
     */
    private void loadProductData() {
        // Any one of these four conditions skips the property query; the empty tradeTimes then
        // makes hasTradeTimes return false.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || symbolInfo == null || pageType == 3 || symbolInfo.getInt("TradeState") == 3) {
            dataMissing = true;
            tradeTimes = new JSONArray();
        } else {
            dataMissing = false;
            LogUtil.logInfo(logTag, "mUiCode=" + uiCode);
            // A string that is not JSON leaves productInfo empty and tradeTimes, currency and
            // commissions at their previous values.
            String jsonStr = AppTerminal.instance().getProtertyModel(uiCode);
            LogUtil.logInfo(logTag, "jsonStr=" + jsonStr);
            try {
                if (JsonUtil.isJsonData(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Cleared before the copy so keys from an earlier parse cannot survive into
                    // the new data.
                    productInfo.clear();
                    JsonUtil.toDataItemDetail(productInfo, jsonObject);
                    // getJSONArray throws when TradeTime is absent; productInfo is already filled
                    // by then, but currency and commissions are not, because they are read after
                    // this line.
                    tradeTimes = jsonObject.getJSONArray("TradeTime");
                    currency = productInfo.getString("Type");
                    commissions = jsonObject.getJSONArray("Commission");
                }

            } catch (JSONException e) {
                // Failures are only printed, so the presenter keeps any partial state and the show
                // methods render whatever fields were set.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取保证金分层数据并生成展示用的汇总信息
     */
    private void buildMarginDetail() {
        // When data is missing, the terminal is not queried and marginTiers keeps its current
        // contents, which are empty unless a previous build filled them.
        if (!dataMissing) {
            String jsonStr2 = AppTerminal.instance().getMarginLevel(uiCode);
            Logger.e("jsonStr2 == " + jsonStr2);
            try {
                if (JsonUtil.isJsonData(jsonStr2)) {
                    JSONArray jar = new JSONArray(jsonStr2);
                    // Cleared before the copy so tiers from an earlier query are not added to
                    // again.
                    marginTiers.clear();
                    JsonUtil.toDataItemResult(marginTiers, jar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A fresh object, so keys written by an earlier build, such as the multi-line columns, do
        // not linger after the tier count drops.
        marginDetail = new DataItemDetail();
        if (marginTiers.getDataCount() > 0) {
            // Tier values feed two kinds of output: single values taken from the first tier, and
            // multi-line columns built when there are two or more tiers.
            multiLotTiers = marginTiers.getDataCount() > 1;
            String lotRangeText = AppMain.getAppString(R.string.property_lots_range);
            String initialMarginText = AppMain.getAppString(R.string.property_margin_range);
            String holidayMarginText = AppMain.getAppString(R.string.property_margin_range);
            for (int i = 0; i < marginTiers.getDataCount(); i++) {
                DataItemDetail item = marginTiers.getItem(i);
                // The initial, stop-out and holiday values shown for a single tier, and used by
                // showMarginRatio, come from the first tier only.
                if (i == 0) {
                    marginDetail.setStringValue("MarginInitial_", formatAmount(cnyConvert, item.getString("MarginInitial_")));
                    marginDetail.setStringValue("MarginStopout", formatAmount(cnyConvert, item.getString("MarginStopout")));
                    marginDetail.setStringValue("HolidayMarginInitial", formatAmount(cnyConvert, item.getString("HolidayMarginInitial")));
                    marginDetail.setStringValue("HolidayMarginStopout", formatAmount(cnyConvert, item.getString("HolidayMarginStopout")));
                }
                // For example, with tiers 0–10, 10–50 and 50–100 lots at initial margins 1000,
                // 2000 and 5000, the lot column gets the header then "0<lots≤10", "10<lots≤50" and
                // "lots>50", and the margin column gets the header then 1000.00, 2000.00 and
                // 5000.00.
                if (multiLotTiers) {
                    if (i == marginTiers.getDataCount() - 1) {
                        // The last tier is shown as open-ended, so only its VolumesMin_ appears.
                        lotRangeText += "\n" + AppMain.getAppString(R.string.property_lots) + ">" + item.getString("VolumesMin_");
                    } else {
                        lotRangeText += "\n" + item.getString("VolumesMin_") + "<" + AppMain.getAppString(R.string.property_lots) + "≤" + item.getString("VolumesMax_");
                    }
                    initialMarginText += "\n" + formatAmount(cnyConvert, item.getString("MarginInitial_"));
                    holidayMarginText += "\n" + formatAmount(cnyConvert, item.getString("HolidayMarginInitial"));
                }
                // Written on every pass, so the last tier's hedged value is the one that remains.
                marginDetail.setStringValue("MarginHedged", item.getString("MarginHedged"));
            }
            if (multiLotTiers) {
                marginDetail.setStringValue("property_lots", lotRangeText);
                marginDetail.setStringValue("property_margin", initialMarginText);
                marginDetail.setStringValue("property_holidaymargin", holidayMarginText);
            }
        } else {
            // Zero defaults are written only when the query ran but returned no tiers; with data
            // missing, marginDetail stays empty.
            if (!dataMissing) {
                marginDetail.setStringValue("MarginInitial_", "0.00");
                marginDetail.setStringValue("HolidayMarginInitial", "0.00");
                marginDetail.setStringValue("MarginHedged", "0");
            }

        }

    }


    /**
     * Affects only rows created after this call, so the show methods have to be run again for a
     * mode change to appear.
     */
    public void setNightMode(boolean night) {
        this.nightMode = night;
    }

    /**
     * 产品名称展示
     */
    public void showProductName(LinearLayout rootLayout) {
        // Returns before clearing, so a layout filled by an earlier call keeps its rows.
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        // Earlier rows are removed so that repeated calls replace the content instead of appending
        // to it.
        rootLayout.removeAllViews();

        // The display name puts the tick's SymbolNameGB and SubSymbolName into the
        // property_proname_title template.
        String nameText = AppMain.getAppString(
                R.string.property_proname_title,
                symbolInfo.getString("SymbolNameGB"),
                symbolInfo.getString("SubSymbolName")
        );
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title1_sub1), nameText);

        String sizeText = orEmpty(productInfo.getString("ContractSize"));
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title1_sub2), sizeText);

        String typeText = productInfo.getString("Type");
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title1_sub3), typeText);
    }

    /**
     * Fills three rows: the weekday trading hours, the settlement time and the expiry, which falls
     * back to the chart_info_title7_sub5 text.
     */
    public void showTradeTimeInfo(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();

        // 交易时间
        String value4 = joinWeekdayLines(tradeTimes);
        addThreeColumnRow(rootLayout, AppMain.getAppString(R.string.chart_info_title7_sub2), value4, "");

        // 结算时间
        String value5 = formatIfPresent(
                productInfo.getString("SettlenTime"),
                R.string.property_settlement_time_value
        );
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title7_sub3), value5);

        // 到期时间
        String expireStr = productInfo.getString("ExpireTime");
        String value6;
        if (TextUtils.isEmpty(expireStr)) {
            value6 = AppMain.getAppString(R.string.chart_info_title7_sub5);
        } else {
            // ExpireTime is read as seconds and compared with the current time in seconds; the
            // date is shown only when it is positive and less than two years (63,072,000 seconds)
            // ahead. For example, now plus one year shows the date, while 0 or now plus three
            // years shows the fallback text. A past date also passes, because the difference is
            // negative.
            long expireDate = Long.parseLong(expireStr);
            long now = System.currentTimeMillis() / 1000;
            if (expireDate > 0 && expireDate - now < 24 * 60 * 60L * 365 * 2) {
                // The date text is built from getInt on the same field, so the seconds value must
                // fit in an int.
                value6 = orEmpty(
                        StringFormatter.instance().secToDateTime(productInfo.getInt("ExpireTime"))
                );
            } else {
                value6 = AppMain.getAppString(R.string.chart_info_title7_sub5);
            }
        }
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title7_sub4), value6);
    }


    /**
     * 展示保证金信息，默认的话从账户model里面获取
     */
    public void showMarginInfo(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();

        // Two sources: tier data from buildMarginDetail, or the flat fields in productInfo.
        if (marginFromData) {
            // Rebuilt on every call, which queries the terminal again unless data is missing.
            buildMarginDetail();
            // Several tiers give a three-column row: the title, the margin per tier and the lot
            // range per tier, each column starting with its header string.
            if (multiLotTiers) {
                addThreeColumnRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub1),
                        marginDetail.getString("property_margin"),
                        marginDetail.getString("property_lots"));
            } else {
                String marginValue = "";
                // In this branch the value always has the two-space separator appended, so it is
                // never empty and the format template is always applied.
                if (!TextUtils.isEmpty(currency)) {
                    marginValue = formatIfPresent(
                            marginDetail.getString("MarginInitial_") + "  " + currency,
                            R.string.property_margin_city_value);
                } else {
                    marginValue = formatIfPresent(marginDetail.getString("MarginInitial_") + "  " + currency,
                            R.string.property_margin_over_city_value);
                }
                addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub1), marginValue);
            }
            if (marginDetail.getString("MarginHedged") != null && marginDetail.getString("MarginHedged").length() > 0) {
                marginDetail.setStringValue("MarginHedged", marginDetail.getString("MarginHedged"));
            }
            // The percent sign is appended after formatting, so a missing hedged value shows as a
            // bare "%".
            String hedgedMarginText = formatIfPresent(marginDetail.getString("MarginHedged"),
                    R.string.property_hedged_margin_value) + "%";
            addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub2), hedgedMarginText);

            // Page type 6 leaves out the holiday margin row.
            if (pageType != 6) {
                if (multiLotTiers) {
                    addThreeColumnRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub3),
                            marginDetail.getString("property_holidaymargin"),
                            marginDetail.getString("property_lots"));
                } else {
                    String holidayMargin = "";
                    if (!TextUtils.isEmpty(currency)) {
                        holidayMargin = formatIfPresent(
                                marginDetail.getString("HolidayMarginInitial") + "  " + currency,
                                R.string.property_margin_city_value);
                    } else {
                        holidayMargin = formatIfPresent(marginDetail.getString("HolidayMarginInitial") + "  " + currency,
                                R.string.property_margin_over_city_value);
                    }
                    addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub3), holidayMargin);
                }
            }
        } else {
            // The flat path reads productInfo directly; without a currency the raw amount is
            // passed alone, so an empty amount gives an empty value.
            String marginValue = "";
            if (!TextUtils.isEmpty(currency)) {
                marginValue = formatIfPresent(
                        productInfo.getString("MarginInitial_") + "  " + currency,
                        R.string.property_margin_city_value);
            } else {
                marginValue = formatIfPresent(productInfo.getString("MarginInitial_"),
                        R.string.property_margin_over_city_value);
            }
            addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub1), marginValue);

            if (productInfo.getString("MarginHedged") != null && productInfo.getString("MarginHedged").length() > 0) {
                productInfo.setStringValue("MarginHedged", productInfo.getString("MarginHedged"));
            }
            String hedgedMarginText = formatIfPresent(productInfo.getString("MarginHedged"),
                    R.string.property_hedged_margin_value) + "%";
            addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub2), hedgedMarginText);

            // As on the tier path, page type 6 leaves out the holiday margin row.
            if (pageType != 6) {
                String holidayMargin = "";
                if (!TextUtils.isEmpty(currency)) {
                    holidayMargin = formatIfPresent(
                            productInfo.getString("HolidayMarginInitial") + "  " + currency,
                            R.string.property_margin_city_value);
                } else {
                    holidayMargin = formatIfPresent(productInfo.getString("HolidayMarginInitial"),
                            R.string.property_margin_over_city_value);
                }
                addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title3_sub3), holidayMargin);
            }
        }
    }

    /**
     * Three rows of minimum lots, maximum lots and PositionMax, each placed in the chart_info_lot
     * template; a missing field gives the template with an empty value.
     */
    public void showLotInfo(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();

        String minLotText = AppMain.getAppString(R.string.chart_info_lot,
                orEmpty(productInfo.getString("VolumesMin_")));
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title2_sub1), minLotText);

        String maxLotText = AppMain.getAppString(R.string.chart_info_lot,
                orEmpty(productInfo.getString("VolumesMax_")));
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title2_sub2), maxLotText);

        String stepLotText = AppMain.getAppString(R.string.chart_info_lot,
                orEmpty(productInfo.getString("PositionMax")));
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title2_sub3), stepLotText);
    }

    public void showMarginRatio(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();
        // Depends on a marginDetail left by an earlier showMarginInfo call; without one, the
        // layout is cleared and stays empty.
        if (marginFromData) {
            if (marginDetail != null) {
                String initialMargin = marginDetail.getString("MarginInitial_");
                String stopoutMargin = marginDetail.getString("MarginStopout");
                String holidayStopoutMargin = marginDetail.getString("HolidayMarginStopout");
                float f1 = DoubleConverter.toFloatData(initialMargin);
                float f2 = DoubleConverter.toFloatData(stopoutMargin);
                float f3 = DoubleConverter.toFloatData(holidayStopoutMargin);

                // The margin-call ratio is stop-out over initial margin, times 100, truncated to
                // an int; for example, 500.00 over 1000.00 gives "50%".
                int mcd = (int) (f2 * 100 / f1);
                String marginCallRatio = mcd + "%";
                addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title6_sub1), marginCallRatio);

                if (pageType != 6) {
                    // The holiday stop-out value is divided by the normal initial margin; for
                    // example, 300.00 over 1000.00 gives "30%".
                    int sod = (int) (f3 * 100 / f1);
                    String stopOutRatio = sod + "%";
                    addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title6_sub2), stopOutRatio);
                }
            }
        } else {
            // Without tier data both rows show the chart_info_title7_sub5 fallback text.
            addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title6_sub1), AppMain.getAppString(R.string.chart_info_title7_sub5));
            if (pageType != 6) {
                addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title6_sub2), AppMain.getAppString(R.string.chart_info_title7_sub5));
            }
        }

    }

    public void showSwapInfo(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();

        // The spread rebate row is a fixed resource string, not product data.
        String spreadRebateText = AppMain.getAppString(R.string.property_spreads_rebate_value);
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title4_sub1), spreadRebateText);

        // Swap values are shown raw with "%" appended; a missing value shows as just "%".
        String longSwapText = orEmpty(productInfo.getString("LongSwap_")) + "%";
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title4_sub2), longSwapText);

        String shortSwapText = orEmpty(productInfo.getString("ShortSwap_")) + "%";
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title4_sub3), shortSwapText);

        // One line per commission entry, or the fallback text when there are none.
        String commissionText = formatLotRanges(commissions);
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title4_sub4), commissionText);

        if (pageType != 6) {
            // The English weekday name in ThreeDaysSwap is replaced by its localized label; an
            // empty field shows the fallback text.
            String value = productInfo.getString("ThreeDaysSwap").length() > 0 ?
                    translateWeekday(productInfo.getString("ThreeDaysSwap")) : AppMain.getAppString(R.string.chart_info_title7_sub5);
            addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title4_sub5), value);
        }
    }

    public void showActiveInfo(LinearLayout rootLayout) {
        if (symbolInfo == null || productInfo == null) {
            return;
        }
        rootLayout.removeAllViews();

        // Tick size is shown exactly as stored, or empty.
        String tickSizeText = orEmpty(productInfo.getString("MinPIP"));
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title5_sub1), tickSizeText);

        // 活跃时间
        String summerText = formatMinutes(productInfo.getString("DayActiveSummer"));
        String winterText = formatMinutes(productInfo.getString("DayActiveWinter"));
        String activeTimeText = AppMain.getAppString(R.string.chart_info_title5_sub4, summerText, winterText);
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title5_sub2), activeTimeText);

        // 维护时间
        String maintainSummer = translateWeekdayDigit(productInfo.getString("WeekActiveSummerDay")) +
                formatMinutes(productInfo.getString("WeekActiveSummerTime"));
        String maintainWinter = translateWeekdayDigit(productInfo.getString("WeekActiveWinterDay")) +
                formatMinutes(productInfo.getString("WeekActiveWinterTime"));
        String maintainText = AppMain.getAppString(R.string.chart_info_title5_sub5, maintainSummer, maintainWinter);
        addItemRow(rootLayout, AppMain.getAppString(R.string.chart_info_title5_sub3), maintainText);
    }

    /**
     * 根据info数据生成条目视图
     */
    private void addItemRow(LinearLayout rootLayout, String title, String subTitle) {
        // Background colour 0 means the row keeps the layout's own background and padding.
        addItemRow(rootLayout, 0, title, subTitle);
    }

    private void addItemRow(LinearLayout rootLayout, int bgColor, String title, String subTitle) {
        // Inflated without attaching, so layout params come from rootLayout while the row is added
        // only after its text is set.
        View item = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.chart_product_info_item1, rootLayout, false);
        TextView titleView = (TextView) item.findViewById(R.id.product_item_view1);
        TextView subTitleView = (TextView) item.findViewById(R.id.product_item_view2);

        if (bgColor != 0) {
            item.setBackgroundColor(bgColor);
            // Horizontal padding of 16 density-independent pixels, converted with the screen
            // density; top and bottom padding are set to 0.
            int padding = (int) (DeviceUtil.instance().getScreenDensity(activity) * 16);
            item.setPadding(padding, 0, padding, 0);
        }

        // Colours come from resources at creation time, depending on nightMode.
        if (nightMode) {
            titleView.setTextColor(
                    context.getResources().getColor(R.color.color_night_657186)
            );
            subTitleView.setTextColor(
                    context.getResources().getColor(R.color.color_night_CCD4E1)
            );
        } else {
            titleView.setTextColor(
                    context.getResources().getColor(R.color.color_9198A9)
            );
            subTitleView.setTextColor(
                    context.getResources().getColor(R.color.color_b)
            );
        }

        titleView.setText(title);
        subTitleView.setText(subTitle);
        rootLayout.addView(item);
    }

    /**
     * Same pattern as addItemRow with a third text column; it returns the middle column's view,
     * which the callers here do not use.
     */
    private TextView addThreeColumnRow(LinearLayout rootLayout, String title, String subTitle, String subTitle2) {
        View item = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.chart_product_info_item4, rootLayout, false);
        TextView titleView = (TextView) item.findViewById(R.id.product_item_view1);
        TextView subTitleView = (TextView) item.findViewById(R.id.product_item_view2);
        TextView subTitleView2 = (TextView) item.findViewById(R.id.product_item_view3);
        if (nightMode) {
            titleView.setTextColor(
                    context.getResources().getColor(R.color.color_night_657186)
            );
            subTitleView.setTextColor(
                    context.getResources().getColor(R.color.color_night_CCD4E1)
            );
            subTitleView2.setTextColor(
                    context.getResources().getColor(R.color.color_night_CCD4E1)
            );
        } else {
            titleView.setTextColor(
                    context.getResources().getColor(R.color.color_9198A9)
            );
            subTitleView.setTextColor(
                    context.getResources().getColor(R.color.color_b)
            );
            subTitleView2.setTextColor(
                    context.getResources().getColor(R.color.color_b)
            );
        }
        titleView.setText(title);
        subTitleView.setText(subTitle);
        subTitleView2.setText(subTitle2);
        rootLayout.addView(item);

        return subTitleView;
    }

    /**
     * 单行标题条目
     */
    private void addTitleRow(LinearLayout rootLayout, String content) {
        addTitleRow(rootLayout, content, 0);
    }

    private void addTitleRow(LinearLayout rootLayout, String content, int topPadding) {
        TextView tv = (TextView) LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.chart_product_info_item2, rootLayout, false);
        tv.setPadding(0, topPadding, 0, 0);
        if (nightMode) {
            tv.setTextColor(
                    context.getResources().getColor(R.color.color_night_CCD4E1)
            );
        } else {
            tv.setTextColor(
                    context.getResources().getColor(R.color.color_b)
            );
        }
        tv.setText(content);
        rootLayout.addView(tv);
    }

    /**
     * 纯文本内容
     */
    private void addPlainRow(LinearLayout rootLayout, String content) {
        addPlainRow(rootLayout, content, 0);
    }

    private void addPlainRow(LinearLayout rootLayout, String content, int topPadding) {
        TextView tv = (TextView) LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.chart_product_info_item3, rootLayout, false);
        tv.setPadding(0, topPadding, 0, 0);
        if (nightMode) {
            tv.setTextColor(
                    context.getResources().getColor(R.color.color_night_657186)
            );
        } else {
            tv.setTextColor(
                    context.getResources().getColor(R.color.color_9198A9)
            );
        }

        tv.setText(content);
        rootLayout.addView(tv);
    }

    /**
     * Null and empty both become "", so a row never shows the text "null" from a missing field.
     */
    private String orEmpty(String value) {
        return value == null || value.length() < 1 ? "" : value;
    }

    /**
     * 将分钟数格式化为时:分
     */
    private String formatMinutes(String value) {
        // Input is a count of minutes; null, empty or non-numeric input returns the literal
        // "00:00" instead of the template.
        if (value == null || value.length() < 1 || !JsonUtil.isNumeric(value)) {
            return "00:00";
        }
        int time = Integer.parseInt(value);
        // Exact hours: for example, 600 gives "10" and "00", and 120 gives "02" and "00".
        if (time % 60 == 0) {
            int hours = time / 60;
            if (hours < 10) {
                return AppMain.getAppString(R.string.chart_info_title5_sub6, "0" + hours, "00");
            } else {
                return AppMain.getAppString(R.string.chart_info_title5_sub6, "" + hours, "00");
            }
        } else {
            // Otherwise hours and minutes are split and padded to two digits; for example, 545
            // gives "09" and "05", and 90 gives "01" and 30.
            int hours = time / 60;
            int minutes = time % 60;
            if (hours < 10 && minutes < 10) {
                return AppMain.getAppString(R.string.chart_info_title5_sub6, "0" + hours, "0" + minutes);
            } else if (hours < 10) {
                return AppMain.getAppString(R.string.chart_info_title5_sub6, "0" + hours, minutes);
            } else {
                // From 10 hours up, the hours are not padded and the minutes get a leading zero
                // when below 10; for example, 725 gives "12" and "05".
                return AppMain.getAppString(R.string.chart_info_title5_sub6, "" + hours, (minutes < 10 ? "0" : "") + minutes);
            }
        }
    }

    /**
     * Without conversion, the amount is parsed with DoubleConverter and rendered with two decimal
     * places.
     */
    public String formatAmount(boolean convertCny, String amount) {
        if (!convertCny) {
            return DoubleConverter.toStringData(DoubleConverter.toDoubleData(amount), 2);
        }
        double calCNY = 1.0;
        double convertValue = calCNY * DoubleConverter.toDoubleData(amount);
        Logger.e("calCNY = " + DoubleConverter.toDoubleData(amount) + ", " + convertValue);
        return DoubleConverter.toStringData(convertValue, 2);
    }

    /**
     * Null or empty input gives "", otherwise the value is placed in the given string resource.
     */
    private String formatIfPresent(String value, int format) {
        return value == null || value.length() < 1 ? "" : AppMain.getAppString(format, value);
    }

    /**
     * Each commission entry gives the formatted value, three spaces, and then "min-max" with the
     * max in the property_lot template. For example, Value 5, LotRangeMin 0 and LotRangeMax 10
     * with currency USD turns "5USD" and "10" into their templates. Here the currency is appended
     * with no separator.
     */
    private String formatLotRanges(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() < 1) {
            return AppMain.getAppString(R.string.chart_info_title7_sub5);
        }
        String text = "";
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jObject = jsonArray.optJSONObject(index);
            String article = !TextUtils.isEmpty(currency) ?
                    formatIfPresent(jObject.optString("Value") + currency, R.string.property_margin_city_value)
                    : formatIfPresent(jObject.optString("Value"), R.string.property_margin_over_city_value);
            String add = article + "   " + orEmpty(jObject.optString("LotRangeMin")) + "-" + formatIfPresent(jObject.optString("LotRangeMax"), R.string.property_lot);
            if (add.length() <= 0) {
                continue;
            }
            // The first entry starts the text and later entries are joined with newlines.
            if (index == 0) {
                text = add;
            } else {
                text += "\n" + add;
            }
        }
        return text;
    }

    private String formatTradeTimes(JSONArray jsonArray) {

        if (jsonArray == null || jsonArray.length() < 1) {
            return "";
        }
        String text = "";
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.optJSONObject(index);
            String key = "";
            String value = "";
            if (jsonObject.toString().contains("Monday")) {
                key = AppMain.getAppString(R.string.property_monday) + ":";
                value = jsonObject.optString("Monday");
            } else if (jsonObject.toString().contains("Tuesday")) {
                key = AppMain.getAppString(R.string.property_tue) + ":";
                value = jsonObject.optString("Tuesday");
            } else if (jsonObject.toString().contains("Wednesday")) {
                key = AppMain.getAppString(R.string.property_wed) + ":";
                value = jsonObject.optString("Wednesday");
            } else if (jsonObject.toString().contains("Thursday")) {
                key = AppMain.getAppString(R.string.property_thursday) + ":";
                value = jsonObject.optString("Thursday");
            } else if (jsonObject.toString().contains("Friday")) {
                key = AppMain.getAppString(R.string.property_friday) + ":";
                value = jsonObject.optString("Friday");
            } else if (jsonObject.toString().contains("Saturday")) {
                key = AppMain.getAppString(R.string.property_saturdays) + ":";
                value = jsonObject.optString("Saturday");
            } else if (jsonObject.toString().contains("Sunday")) {
                key = AppMain.getAppString(R.string.property_sunday) + ":";
                value = jsonObject.optString("Sunday");
            } else {
                key = AppMain.getAppString(R.string.property_sunday) + ":";
                value = jsonObject.optString("Sunday");
            }
            if (value.endsWith(".")) {
                value = value.substring(0, value.length() - 1);
                if (value.contains(".")) {
                    String[] valueArray = value.split(".");
                } else {
                    String[] valueArray = new String[]{value};
                    if (value.equals("00:00-24:00")) {
                        return text;
                    } else if (value.startsWith("00:00")) {

                    } else if (value.endsWith("24:00")) {

                    }
                }
            }
            String dayTitle = formatWeekdayEntry(jsonArray.optJSONObject(index));
            if (dayTitle.length() > 0) {
                if (index == 0) {
                    text = dayTitle;
                } else {
                    text += "\n" + dayTitle;
                }
            }
        }
        return text;
    }

    /**
     * The whole object's JSON text is searched for each English day name in order from Monday to
     * Sunday, and the first match picks both the label and the key read; the result is
     * "label:value".
     */
    private String formatWeekdayEntry(JSONObject jobject) {
        String dayTitle;
        if (jobject.toString().contains("Monday")) {
            dayTitle = AppMain.getAppString(R.string.property_monday) + ":" + jobject.optString("Monday");
        } else if (jobject.toString().contains("Tuesday")) {
            dayTitle = AppMain.getAppString(R.string.property_tue) + ":" + jobject.optString("Tuesday");
        } else if (jobject.toString().contains("Wednesday")) {
            dayTitle = AppMain.getAppString(R.string.property_wed) + ":" + jobject.optString("Wednesday");
        } else if (jobject.toString().contains("Thursday")) {
            dayTitle = AppMain.getAppString(R.string.property_thursday) + ":" + jobject.optString("Thursday");
        } else if (jobject.toString().contains("Friday")) {
            dayTitle = AppMain.getAppString(R.string.property_friday) + ":" + jobject.optString("Friday");
        } else if (jobject.toString().contains("Saturday")) {
            dayTitle = AppMain.getAppString(R.string.property_saturdays) + ":" + jobject.optString("Saturday");
        } else if (jobject.toString().contains("Sunday")) {
            dayTitle = AppMain.getAppString(R.string.property_sunday) + ":" + jobject.optString("Sunday");
        } else {
            dayTitle = AppMain.getAppString(R.string.property_sunday) + ":" + jobject.optString("Sunday");
        }
        return dayTitle;
    }

    /**
     * 将每天的交易时间按行拼接
     */
    private String joinWeekdayLines(JSONArray jsonArray) {
        // Returns "" for a null or empty array, so the trading time row is blank when data is
        // missing.
        if (jsonArray == null || jsonArray.length() < 1) {
            return "";
        }
        String joined = "";
        for (int index = 0; index < jsonArray.length(); index++) {
            String dayTitle = formatWeekdayEntry(jsonArray.optJSONObject(index));
            if (dayTitle.length() > 0) {
                if (index == 0) {
                    joined = dayTitle;
                } else {
                    joined += "\n" + dayTitle;
                }
            }
        }
        return joined;
    }

    /**
     * Only the first day name found, checked in order from Monday to Sunday, is replaced,
     * including every occurrence of it; for example, "Wednesday" becomes the localized Wednesday
     * label.
     */
    private String translateWeekday(String str) {
        if (str.contains("Monday")) {
            return str.replace("Monday", AppMain.getAppString(R.string.property_monday));
        } else if (str.contains("Tuesday")) {
            return str.replace("Tuesday", AppMain.getAppString(R.string.property_tue));
        } else if (str.contains("Wednesday")) {
            return str.replace("Wednesday", AppMain.getAppString(R.string.property_wed));
        } else if (str.contains("Thursday")) {
            return str.replace("Thursday", AppMain.getAppString(R.string.property_thursday));
        } else if (str.contains("Friday")) {
            return str.replace("Friday", AppMain.getAppString(R.string.property_friday));
        } else if (str.contains("Saturday")) {
            return str.replace("Saturday", AppMain.getAppString(R.string.property_saturdays));
        } else if (str.contains("Sunday")) {
            return str.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        } else {
            return str.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        }
    }

    /**
     * Digits 1 to 6 map to Monday through Saturday and 0 to Sunday; only the first digit found in
     * that order is replaced, so "3" becomes the Wednesday label and "10" becomes the Monday label
     * followed by "0".
     */
    private String translateWeekdayDigit(String str) {
        if (str.contains("1")) {
            return str.replace("1", AppMain.getAppString(R.string.property_monday));
        } else if (str.contains("2")) {
            return str.replace("2", AppMain.getAppString(R.string.property_tue));
        } else if (str.contains("3")) {
            return str.replace("3", AppMain.getAppString(R.string.property_wed));
        } else if (str.contains("4")) {
            return str.replace("4", AppMain.getAppString(R.string.property_thursday));
        } else if (str.contains("5")) {
            return str.replace("5", AppMain.getAppString(R.string.property_friday));
        } else if (str.contains("6")) {
            return str.replace("6", AppMain.getAppString(R.string.property_saturdays));
        } else if (str.contains("0")) {
            return str.replace("0", AppMain.getAppString(R.string.property_sunday));
        } else {
            return str.replace("0", AppMain.getAppString(R.string.property_sunday));
        }
    }

    /**
     * False both while tradeTimes is null and when it was set empty because data was missing.
     */
    public boolean hasTradeTimes() {
        return tradeTimes != null && tradeTimes.length() >= 1;
    }
}
