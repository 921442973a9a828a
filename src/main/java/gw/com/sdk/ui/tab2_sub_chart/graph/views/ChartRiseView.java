/*
 * Shows how a product's price has moved over three windows (5 minutes, 1 hour and the day), as a
 * percentage change and as a thumb position between each window's low and high. setProduct resets
 * every label to placeholders, reads the latest tick from DataManager, draws the day row, then
 * clears both bar snapshots and calls ChartDataLoader.requestKLineEx. loadKLineJson builds the
 * 5-minute and hour bars from a JSON object. From then on, each updatePrice call redraws the day
 * row and rolls both bars forward with that tick, so the bars live in memory between calls.
 * updateSeekBar turns a price into 0–100 progress for one window.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.data2.DataManager;
import app.chart.dialog.ChartOptionsManager;
import app.chart.dialog.ChartDataLoader;
import app.util2.ColorTheme;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;

public class ChartRiseView extends RelativeLayout {
    public View contentLayout;
    public TextView titleView1; // 标题
    public TextView titleView2;
    public TextView titleView3;
    public TextView priceLow;
    public TextView priceHigh;
    public TextView titleMin5; // 5分钟
    public TextView titleHour; // 1小时
    public TextView titleDay;
    public TextView valueMin5;
    public TextView valueHour;
    public TextView valueDay;
    public TextView seek1TitleLow;
    public TextView seek1Title;
    public TextView seek1TitleHigh;
    public TextView seek2TitleLow;
    public TextView seek2Title;
    public TextView seek2TitleHigh;
    public TextView seek3TitleLow;
    public TextView seek3Title;
    public TextView seek3TitleHigh;
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public SeekBar seekBar3;
    public int marketId;
    public int productId;
    /**
     * Latest tick; the code reads CurPrice, LowPrice, HighPrice, Percent and Time from it, and
     * setProduct also reads Digits_.
     */
    public DataItemDetail productData;
    /**
     * Current 5-minute bar, where Time is the boundary at which the bar rolls over. It is null
     * until loadKLineJson fills it, and getKLineData sets it back to null, so update5MinData does
     * nothing in between.
     */
    public DataItemDetail minute5Data; // 5分钟
    public DataItemDetail hourData; // 1小时
    public boolean isReady = false;
    /**
     * Decimal places used to format the bar prices in loadKLineJson and for the isLT/isGT checks;
     * it stays 5 until setProduct reads Digits_.
     */
    public int digits = 5;

    public ChartRiseView(Context context) {
        super(context);
        initView(context, null);
    }

    public ChartRiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChartRiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, root is this view, so the lookups below search the children just
        // inflated.
        View root = LayoutInflater.from(context).inflate(R.layout.chart_view_rise, this, true);
        contentLayout = root.findViewById(R.id.content_layout);
        titleView1 = (TextView) root.findViewById(R.id.title_view1);
        titleView2 = (TextView) root.findViewById(R.id.title_view2);
        titleView3 = (TextView) root.findViewById(R.id.title_view3);
        priceLow = (TextView) root.findViewById(R.id.price_low);
        priceHigh = (TextView) root.findViewById(R.id.price_high);
        titleMin5 = (TextView) root.findViewById(R.id.title_min5);
        titleHour = (TextView) root.findViewById(R.id.title_hour);
        titleDay = (TextView) root.findViewById(R.id.title_day);
        valueMin5 = (TextView) root.findViewById(R.id.value_min5);
        valueHour = (TextView) root.findViewById(R.id.value_hour);
        valueDay = (TextView) root.findViewById(R.id.value_day);
        seek1TitleLow = (TextView) root.findViewById(R.id.seek1_title_low);
        seek1Title = (TextView) root.findViewById(R.id.seek1_title);
        seek1TitleHigh = (TextView) root.findViewById(R.id.seek1_title_high);
        seek2TitleLow = (TextView) root.findViewById(R.id.seek2_title_low);
        seek2Title = (TextView) root.findViewById(R.id.seek2_title);
        seek2TitleHigh = (TextView) root.findViewById(R.id.seek2_title_high);
        seek3TitleLow = (TextView) root.findViewById(R.id.seek3_title_low);
        seek3Title = (TextView) root.findViewById(R.id.seek3_title);
        seek3TitleHigh = (TextView) root.findViewById(R.id.seek3_title_high);
        seekBar1 = (SeekBar) root.findViewById(R.id.seek_bar1);
        seekBar2 = (SeekBar) root.findViewById(R.id.seek_bar2);
        seekBar3 = (SeekBar) root.findViewById(R.id.seek_bar3);
        // The starting colours use ChartOptionsManager.initialized as the night-mode flag.
        setNightMode(ChartOptionsManager.initialized);
    }

    /**
     * 更新数据-最新
     */
    public synchronized void updatePrice(DataItemDetail data) {
        // A null tick is ignored and the previous productData is kept. Otherwise the day row and
        // seekBar3 are drawn from the tick, and both bars then advance with the same tick.
        if (data != null) {
            productData = data;
            titleView3.setText(AppMain.getAppString(R.string.chart_data_price_new, productData.getString("CurPrice")));
            seek3TitleLow.setText(productData.getString("LowPrice"));
            seek3TitleHigh.setText(productData.getString("HighPrice"));

            // The sign comes from the first character of Percent: "-" gives -1, "+" gives 1, and
            // anything else gives 0 (neutral colour). The text itself is shown unchanged with "%"
            // added.
            int sign = 0;
            if (productData.getString("Percent").startsWith("-")) {
                sign = -1;
            } else if (productData.getString("Percent").startsWith("+")) {
                sign = 1;
            }
            valueDay.setText(productData.getString("Percent") + "%");
            ColorTheme.getInstance().setSignTextColor(valueDay, sign);

            float price = DoubleConverter.toFloatData(data.getString("CurPrice"));
            float low = DoubleConverter.toFloatData(data.getString("LowPrice"));
            float high = DoubleConverter.toFloatData(data.getString("HighPrice"));
            updateSeekBar(price, low, high, seekBar3);

            update5MinData();
            updateHourData();
        }
    }

    /**
     * 更新数据-5分钟
     */
    public void update5MinData() {
        // Runs only when both the tick and the 5-minute bar exist, which is only after
        // loadKLineJson has run since the last getKLineData.
        if (productData != null && minute5Data != null) {
            String curPrice = productData.getString("CurPrice");
            float curPriceValue = DoubleConverter.toFloatData(curPrice);
            int current = productData.getInt("Time");
            int last = minute5Data.getInt("Time");
            // Time marks the end of the bar. For example, with stored Time 1000 and tick Time
            // 1000, the bar restarts with all four prices equal to CurPrice and Time becomes 1300.
            // The boundary moves one period from the stored value, not from the tick's time.
            if (current >= last) {
                minute5Data.setStringValue("OpenPrice", curPrice);
                minute5Data.setStringValue("HighPrice", curPrice);
                minute5Data.setStringValue("LowPrice", curPrice);
                minute5Data.setStringValue("ClosePrice", curPrice);
                minute5Data.setIntValue("Time", last + 5 * 60);
            } else {
                float lastLow = DoubleConverter.toFloatData(minute5Data.getString("LowPrice"));
                float lastHigh = DoubleConverter.toFloatData(minute5Data.getString("HighPrice"));
                minute5Data.setStringValue("ClosePrice", curPrice);
                if (DoubleConverter.isLT(curPriceValue, lastLow, digits)) {
                    minute5Data.setStringValue("LowPrice", curPrice);
                }
                if (DoubleConverter.isGT(curPriceValue, lastHigh, digits)) {
                    minute5Data.setStringValue("HighPrice", curPrice);
                }
            }

            seek1TitleLow.setText(minute5Data.getString("LowPrice"));
            seek1TitleHigh.setText(minute5Data.getString("HighPrice"));
            // 计算涨幅
            float openPrice = DoubleConverter.toFloatData(minute5Data.getString("OpenPrice"));
            float low = DoubleConverter.toFloatData(minute5Data.getString("LowPrice"));
            float high = DoubleConverter.toFloatData(minute5Data.getString("HighPrice"));
            // Change from the bar's open in percent. For example, current 1.2050 against open
            // 1.2000 gives 0.005 × 100 / 1.2 ≈ 0.4167 before toFloat(2, …).
            float rise = DoubleConverter.toFloat(2, (curPriceValue - openPrice) * 100 / openPrice);
            // The sign is taken before the zero snap below, so the colour follows the value that
            // toFloat returned.
            int sign = 0;
            if (rise < 0) {
                sign = -1;
            } else if (rise > 0) {
                sign = 1;
            }
            // Turns a rise equal to zero at two decimals, such as -0.0, into 0, so the text reads
            // "0.0%" and not "-0.0%".
            if (DoubleConverter.isEqual(rise, 0.0, 2)) {
                rise = 0;
            }
            valueMin5.setText(rise + "%");
            ColorTheme.getInstance().setSignTextColor(valueMin5, sign);
            updateSeekBar(curPriceValue, low, high, seekBar1);
        }
    }

    /**
     * 更新数据-1小时
     */
    public void updateHourData() {
        // Same steps as update5MinData, using the hour bar, a 3600-second period, valueHour and
        // seekBar2.
        if (productData != null && hourData != null) {
            String curPrice = productData.getString("CurPrice");
            float curPriceValue = DoubleConverter.toFloatData(curPrice);
            int current = productData.getInt("Time");
            int last = hourData.getInt("Time");
            // For example, with stored Time 7200 and tick Time 7200, the bar restarts at CurPrice
            // and Time becomes 10800.
            if (current >= last) {
                hourData.setStringValue("OpenPrice", curPrice);
                hourData.setStringValue("HighPrice", curPrice);
                hourData.setStringValue("LowPrice", curPrice);
                hourData.setStringValue("ClosePrice", curPrice);
                hourData.setIntValue("Time", last + 60 * 60);
            } else {
                float lastLow = DoubleConverter.toFloatData(hourData.getString("LowPrice"));
                float lastHigh = DoubleConverter.toFloatData(hourData.getString("HighPrice"));
                hourData.setStringValue("ClosePrice", curPrice);
                if (DoubleConverter.isLT(curPriceValue, lastLow, digits)) {
                    hourData.setStringValue("LowPrice", curPrice);
                }
                if (DoubleConverter.isGT(curPriceValue, lastHigh, digits)) {
                    hourData.setStringValue("HighPrice", curPrice);
                }
            }
            seek2TitleLow.setText(hourData.getString("LowPrice"));
            seek2TitleHigh.setText(hourData.getString("HighPrice"));
            // 计算涨幅
            float openPrice = DoubleConverter.toFloatData(hourData.getString("OpenPrice"));
            float low = DoubleConverter.toFloatData(hourData.getString("LowPrice"));
            float high = DoubleConverter.toFloatData(hourData.getString("HighPrice"));
            float rise = DoubleConverter.toFloat(2, (curPriceValue - openPrice) * 100 / openPrice);
            int sign = 0;
            if (rise < 0) {
                sign = -1;
            } else if (rise > 0) {
                sign = 1;
            }
            if (DoubleConverter.isEqual(rise, 0.0, 2)) {
                rise = 0;
            }
            valueHour.setText(rise + "%");
            ColorTheme.getInstance().setSignTextColor(valueHour, sign);
            updateSeekBar(curPriceValue, low, high, seekBar2);
        }
    }

    private void updateSeekBar(float price, float low, float hight, SeekBar seekBar) {
        // The thumb is put back on every call, because setProduct or an earlier negative result
        // may have set it to null.
        seekBar.setThumb(getResources().getDrawable(R.drawable.a_icon_chart_thum)); // 防止意外把seek bar的thum去掉
        // The scaling reduces to (price − low) × 100 / (high − low). For example, price 1.2050,
        // low 1.2000 and high 1.2100 give 50. When low equals high the float division gives NaN
        // (rounded to 0) or infinity.
        int percent = Math.round(((price - low) * 100 * 100) / ((hight - low) * 100));
        // Below low, the thumb is hidden. Exactly 0 is drawn as progress 1. Values above 100 go to
        // setProgress, which clamps them to the bar's max.
        if (percent < 0) {
            seekBar.setThumb(null);
        } else if (percent == 0) {
            seekBar.setProgress(1);
        } else if (percent == 100) {
            seekBar.setProgress(100);
        } else {
            seekBar.setProgress(percent);
        }
    }

    /**
     * Input that JsonUtil does not accept as JSON is ignored. Both bars are replaced with fresh
     * objects, and then the view is redrawn from the current tick.
     */
    public void loadKLineJson(String json) {
        if (JsonUtil.isJsonData(json)) {
            try {
                // Only this constructor can throw, since the opt* reads below return defaults. So
                // on a parse error the bars keep their earlier values.
                JSONObject root = new JSONObject(json);
                // 5分钟
                minute5Data = new DataItemDetail();
                hourData = new DataItemDetail();
                // The keys are read as written. A missing price becomes NaN through optDouble, and
                // a missing time becomes 0 through optInt before it is stored.
                minute5Data.setStringValue("OpenPrice", DoubleConverter.toStringData(root.optDouble("OpenPrie_5Min"), digits));
                minute5Data.setStringValue("HighPrice", DoubleConverter.toStringData(root.optDouble("HighPrice_5Min"), digits));
                minute5Data.setStringValue("LowPrice", DoubleConverter.toStringData(root.optDouble("LowPrice_5Min"), digits));
                minute5Data.setStringValue("ClosePrice", DoubleConverter.toStringData(root.optDouble("ClosePrie_5Min"), digits));
                minute5Data.setIntValue("Time", root.optInt("Time_5Min"));

                // 1小时
                hourData.setStringValue("OpenPrice", DoubleConverter.toStringData(root.optDouble("OpenPrie_60Min"), digits));
                hourData.setStringValue("HighPrice", DoubleConverter.toStringData(root.optDouble("HighPrice_60Min"), digits));
                hourData.setStringValue("LowPrice", DoubleConverter.toStringData(root.optDouble("LowPrice_60Min"), digits));
                hourData.setStringValue("ClosePrice", DoubleConverter.toStringData(root.optDouble("ClosePrie_60Min"), digits));
                hourData.setIntValue("Time", root.optInt("Time_60Min"));

                // Redraws the day row and both bars with the stored tick. updatePrice skips the
                // day row if productData is null.
                updatePrice(productData);
                update5MinData();
                updateHourData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when the shown product changes. The order is: placeholders and hidden thumbs first,
     * then the tick's values, then a fresh k-line request.
     */
    public void setProduct(int marketId, int id) {
        this.marketId = marketId;
        this.productId = id;
        // The tick is fetched with marketId, and its Digits_ sets the precision used for the later
        // bar formatting and comparisons.
        productData = DataManager.getInstance().getTickByCode(marketId);
        digits = productData.getInt("Digits_");
        valueMin5.setText("---");
        valueHour.setText("---");
        valueDay.setText("---");
        titleView3.setText(AppMain.getAppString(R.string.chart_data_price_new, "---"));
        seek1TitleLow.setText("---");
        seek1TitleHigh.setText("---");
        seek2TitleLow.setText("---");
        seek2TitleHigh.setText("---");
        seek3TitleLow.setText("---");
        seek3TitleHigh.setText("---");
        // The thumbs stay hidden until updateSeekBar sets them again for a window with data.
        seekBar1.setThumb(null);
        seekBar2.setThumb(null);
        seekBar3.setThumb(null);
        updatePrice(productData);
        getKLineData();
    }

    public void getKLineData() {
        // Setting both bars to null stops the tick updates from changing them until loadKLineJson
        // supplies new ones.
        minute5Data = null;
        hourData = null;
        ChartDataLoader.getInstance().requestKLineEx(marketId, productId, 1, 4);
    }

    public void setNightMode(boolean nightMode) {
        // Only text colours change. priceLow and priceHigh get color_c in both modes.
        if (nightMode) {
            titleView1.setTextColor(getResources().getColor(R.color.color_e));
            titleView2.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            titleView3.setTextColor(getResources().getColor(R.color.color_night_CCD4E1));
            priceLow.setTextColor(getResources().getColor(R.color.color_c));
            priceHigh.setTextColor(getResources().getColor(R.color.color_c));
            titleMin5.setTextColor(getResources().getColor(R.color.color_e));
            titleHour.setTextColor(getResources().getColor(R.color.color_e));
            titleDay.setTextColor(getResources().getColor(R.color.color_e));
            seek1TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek1Title.setTextColor(getResources().getColor(R.color.color_e));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.color_e));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek2Title.setTextColor(getResources().getColor(R.color.color_e));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.color_e));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.color_e));
            seek3Title.setTextColor(getResources().getColor(R.color.color_e));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.color_e));
        } else {
            titleView1.setTextColor(getResources().getColor(R.color.color_b));
            titleView2.setTextColor(getResources().getColor(R.color.color_b));
            titleView3.setTextColor(getResources().getColor(R.color.color_b));
            priceLow.setTextColor(getResources().getColor(R.color.color_c));
            priceHigh.setTextColor(getResources().getColor(R.color.color_c));
            titleMin5.setTextColor(getResources().getColor(R.color.color_b));
            titleHour.setTextColor(getResources().getColor(R.color.color_b));
            titleDay.setTextColor(getResources().getColor(R.color.color_b));
            seek1TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek1Title.setTextColor(getResources().getColor(R.color.color_b));
            seek1TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
            seek2TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek2Title.setTextColor(getResources().getColor(R.color.color_b));
            seek2TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
            seek3TitleLow.setTextColor(getResources().getColor(R.color.color_b));
            seek3Title.setTextColor(getResources().getColor(R.color.color_b));
            seek3TitleHigh.setTextColor(getResources().getColor(R.color.color_b));
        }
    }
}
