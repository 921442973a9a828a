/*
 * Holds the chart data for one stock code: intraday points, daily candles, their date labels and
 * the view state (offset, selection, visible count). parseKLine and parseTimeLine read a JSON
 * reply nested as data → stockCode and append to the lists held here; they never clear them.
 * parseTimeLine also sets basePrice and priceRange. getMaxPrice, getMinPrice and getChangeRate
 * derive their results from those two values, so they only mean something after a time line has
 * been parsed. maxVolume and priceRange only ever grow across calls.
 */
package chart.data;

import android.util.SparseArray;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 多维度数据，对应股市中的分时、k线等。 */
public class StockData {
    // 分时数据
    public ArrayList<TimeLinePoint> timePoints = new ArrayList<>();
    // K线各项数据
    public ArrayList<KLineItem> kLineItems = new ArrayList<>();
    // 解析后数据
    public ArrayList<GTTKDataModel> kDataModels = new ArrayList<>();
    // K线图额外数据
    public ArrayList<Double> extraValues = new ArrayList<Double>();

    /** 股票代码 */
    public String stockCode = "sz002081";
    /** 股票简称 */
    public String stockName;
    /** 当前价格 */
    public double currentPrice;
    /** 结算价 */
    public double settlePrice;
    /** 基准价格(分时图) */
    public float basePrice;
    /** 价格浮动范围(即最大值与基准价格的差值) */
    public float priceRange;
    /** 日期 index - day */
    public SparseArray<String> dateLabels = new SparseArray<String>();

    /** 最大交易量 */
    public float maxVolume;

    /** 指标模型 */
    public GTTIndicatorsModel indicatorModel;
    /** 第二指标模型 */
    public GTTIndicatorsModel secondaryIndicatorModel;

    /** 可见数据量 */
    public int visibleCount = 10;
    /** 选中的K线index */
    public int selectedIndex = 0;
    /** offset */
    public int offset = 0;
    /** 时间轴label X坐标值映射 Key:index Value:label */
    public SparseArray<String> xAxisLabels;
    /** 数据条数 */
    public int dataCount;
    /** 分页后显示条数 */
    public int pageSize;

    public ArrayList<KLineItem> getKLineItems() {
        return kLineItems;
    }

    /**
     * 解析K线，追加到已有数据之后
     */
    public void parseKLine(JSONObject json) {
        // Candles collect in a separate list and join kLineItems only at the end, which keeps
        // kLineItems.size() fixed at the pre-call count while the dates are keyed below.
        ArrayList<KLineItem> items = new ArrayList<KLineItem>();

        // optJSONObject returns null for a missing key, so a reply without "data" or without the
        // current stockCode fails with a NullPointerException on the next line.
        JSONObject data = json.optJSONObject("data");
        JSONObject sz = data.optJSONObject(stockCode);
        JSONArray dayline = sz.optJSONArray("day");

        if (dayline != null) {
            int len = dayline.length();

            for (int i = 0; i < len; i++) {
                // Each row is read as [date, open, close, high, low, volume]; optDouble yields NaN
                // for a missing or non-numeric cell.
                JSONArray ll = dayline.optJSONArray(i);
                KLineItem item = new KLineItem();
                items.add(item);
                item.date = ll.optString(0);
                item.open = (float) ll.optDouble(1);
                item.close = (float) ll.optDouble(2);
                item.high = (float) ll.optDouble(3);
                item.low = (float) ll.optDouble(4);
                item.volume = (float) ll.optDouble(5);
                // Running maximum over every candle parsed by any call, never lowered.
                maxVolume = Math.max(item.volume, maxVolume);
                // Keys are positions in kLineItems, counting on from the candles already held
                // before this call.
                dateLabels.put(kLineItems.size() + i, item.date);
            }
        }
        kLineItems.addAll(items);
    }

    /**
     * The range is symmetric around basePrice: with base 10.0 and priceRange 0.3 the chart spans
     * 9.7 to 10.3.
     */
    public float getMaxPrice() {
        return basePrice + priceRange;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public float getMinPrice() {
        return basePrice - priceRange;
    }

    public double getSettlePrice() {
        return settlePrice;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 正向涨跌分数(+/- 1.0f)
     */
    public float getChangeRate() {
        // Fraction of the move from basePrice: current 10.5 on base 10.0 gives 0.05; a zero
        // basePrice yields Infinity or NaN under float division.
        return (float) (currentPrice - basePrice) / basePrice;
    }

    /**
     * 逆向涨跌分数(+/- 1.0f)
     */
    public float getReverseChangeRate() {
        return -getChangeRate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<Double> getExtraValues() {
        return extraValues;
    }

    public float getMaxVolume() {
        return maxVolume;
    }

    public SparseArray<String> getDateLabels() {
        return dateLabels;
    }

    public ArrayList<GTTKDataModel> getKDataModels() {
        return kDataModels;
    }

    public GTTIndicatorsModel getIndicatorModel() {
        return indicatorModel;
    }

    public GTTIndicatorsModel getSecondaryIndicatorModel() {
        return secondaryIndicatorModel;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public ArrayList<TimeLinePoint> getTimePoints() {
        return timePoints;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * 解析分时数据
     */
    public void parseTimeLine(JSONObject json) {
        // 解析分时数据
        JSONObject data = json.optJSONObject("data");
        JSONObject sz = data.optJSONObject(stockCode);
        JSONObject timeline = sz.optJSONObject("data");
        JSONArray line = timeline.optJSONArray("data");
        String date = timeline.optString("date");

        // optString gives "" for a missing date; then nothing is appended and basePrice and
        // priceRange stay as they were.
        if (date.length() == 0) {
            return;
        }

        int length = line.length();
        for (int i = 0; i < length; i++) {
            // Each entry is "HHMM price volume", e.g. "0930 10.50 1200" becomes time "09:30",
            // price 10.5, volume 1200.
            String l = line.optString(i);
            String[] spl = l.split(" ");
            TimeLinePoint tp = new TimeLinePoint();
            tp.time = spl[0].substring(0, 2) + ":" + spl[0].substring(2);
            tp.price = Float.parseFloat(spl[1]);
            if (i == 0) {
                // Each call resets basePrice to its own first point, and change and ratio below
                // are measured against it.
                basePrice = tp.price; // 以第一个点的价格为基准价格
            }

            tp.volume = Float.parseFloat(spl[2]);
            tp.change = tp.price - basePrice;
            tp.ratio = tp.change / basePrice;
            double change = tp.price - basePrice;
            // priceRange keeps the largest absolute deviation from basePrice seen so far, so every
            // point fits inside getMinPrice..getMaxPrice.
            if (Math.abs(change) > priceRange) {
                priceRange = (float) Math.abs(change);
            }
            timePoints.add(tp);
        }

        // A flat series would give a zero-height range; 2% of base is used instead, e.g. base 10.0
        // gives 0.2.
        if (priceRange == 0) {
            priceRange = basePrice * 0.02f;
        }
    }

    public void setSettlePrice(double settlePrice) {
        this.settlePrice = settlePrice;
    }

    public void setExtraValues(ArrayList<Double> extraValues) {
        this.extraValues = extraValues;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setIndicatorModel(GTTIndicatorsModel indicatorModel) {
        this.indicatorModel = indicatorModel;
    }

    public void setSecondaryIndicatorModel(GTTIndicatorsModel secondaryIndicatorModel) {
        this.secondaryIndicatorModel = secondaryIndicatorModel;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setKDataModels(ArrayList<GTTKDataModel> kDataModels) {
        this.kDataModels = kDataModels;
    }
}
