/*
 * Drives a main combined chart and a secondary combined chart for kline bars. The setters store
 * the indicator models, precision, chart type and a copy of the bar list. invalidate, which
 * setChartType also calls, turns the stored bars into JSON, parses that into StockData along with
 * the indicator models, and hands it to the KLineChartView built in the constructor. setPrecision
 * and setKLineData must come before the first push, or it fails inside its catch before
 * setChartData. addKLine and updateLastKLine edit the stored list and pass the bar to the view,
 * but they never call invalidate.
 */
package app.chart.kline;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.ProductPrecision;
import chart.data.KLineItem;

public class KLinePresenterImpl implements KLinePresenter {
	/**
	 * Main chart; its x axis is hidden while the secondary chart is shown, and it answers
	 * isNowPriceAvailable.
	 */
	public MyCombinedChart combinedChart;
	public Context context;

	public int uiCode = 0;
	public int zoneType;
	public int chartType;
	public ProductPrecision precision;

	public static String className = "i";
	/**
	 * Log lines join this prefix with a method name taken from the current stack trace, plus the
	 * call's arguments.
	 */
	public static String logPrefix = "class=" + className + " method=";

	/**
	 * Stored by the setters and sent with every highlight, selection and data push; showIndicators
	 * makes the first visible and hides the second.
	 */
	public GTTIndicatorsModel indicatorModel, secondIndicatorModel;
	public MyCombinedChart secondaryChart;
	public KLineChartView view;
	/**
	 * Private list of bars: replaced by setKLineData, grown by addKLine, and changed at its last
	 * slot by updateLastKLine. It stays null until one of these runs.
	 */
	public ArrayList<GTTKDataModel> klineData;

	public KLinePresenterImpl(MyCombinedChart combinedChart, MyCombinedChart secondaryChart, Context ctx) {
		this.combinedChart = combinedChart;
		this.secondaryChart = secondaryChart;
		this.context = ctx;

		// The view is created once from both charts, and every later call reuses it.
		view = KLineChartPresenter.create(ctx, combinedChart, secondaryChart);

		initialize();
	}

	private void initialize() {
	}

	@Override
	public void setSelected(boolean selected) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + selected);
		// Selecting shows the secondary chart and turns off the main chart's x axis; deselecting
		// sets the secondary chart to GONE, so it takes no layout space, and turns the axis back
		// on.
		if (selected) {
			secondaryChart.setVisibility(View.VISIBLE);
		} else {
			secondaryChart.setVisibility(View.GONE);
		}
		combinedChart.setXAxisEnabled(!selected);
	}

	@Override
	public void setIndicatorModel(GTTIndicatorsModel gttIndicatorsModel) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
		indicatorModel = gttIndicatorsModel;
	}

	@Override
	public void setSecondIndicatorModel(GTTIndicatorsModel gttIndicatorsModel) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
		secondIndicatorModel = gttIndicatorsModel;
	}

	@Override
	public void setDataNum(int dataNum) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + dataNum);
		view.setDataCount(dataNum);
	}

	@Override
	public void setKLineData(ArrayList<GTTKDataModel> data) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		// ArrayList.clone makes a shallow copy, so later adds or removals in the caller's list
		// leave the stored one alone, while the bar objects are shared. A null list throws here.
		klineData = (ArrayList<GTTKDataModel>) data.clone();
	}

	@Override
	public void setPrecision(ProductPrecision precision) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",precision=" + precision);
		this.precision = precision;
	}

	@Override
	public void setSelectedBean(chart.data.KLineItem kLineBean) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
		view.setHighlight(kLineBean, indicatorModel, secondIndicatorModel);
	}

	@Override
	public void setHighlightBean(chart.data.KLineItem kLineBean) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
		view.setSelected(kLineBean, indicatorModel, secondIndicatorModel);
	}

	@Override
	public boolean isNowPriceAvailable() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		return combinedChart.getNowPrice();
	}

	public boolean isLandscape() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		// Reads the configuration at call time, so the answer follows rotation.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void invalidate() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

		pushDataToView();
	}

	@Override
	public void resetView() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

		view.clearChart();
	}

	@Override
	public void showIndicators() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

		// The same view method runs twice with opposite flags: the first model is shown and the
		// second is hidden.
		view.setIndicatorVisible(indicatorModel, true);
		view.setIndicatorVisible(secondIndicatorModel, false);
	}

	private void pushDataToView() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

		// An exception before setChartData, such as a null precision or bar list or a bad price
		// string, is printed and swallowed, so the view does not receive this data set.
		try {
			chart.data.StockData stockData = new chart.data.StockData();
			stockData.parseKLine(buildKLineJson());
			stockData.setIndicatorModel(indicatorModel);
			stockData.setSecondaryIndicatorModel(secondIndicatorModel);
			stockData.setKDataModels(klineData);
			stockData.setOffset(chartType);

			view.setDecimalPoint(precision.mNumOfDecimalsPoint);
			view.setChartData(stockData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the JSON that StockData.parseKLine reads: code 0, then data, a fixed symbol key and
	 * day, holding one inner array per bar in list order. Each inner array holds the formatted
	 * time, then the open, last, high, low and change prices.
	 */
	public JSONObject buildKLineJson() throws Exception {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		JSONArray jsonArray = new JSONArray();
		for (GTTKDataModel kData : klineData) {
			JSONArray jsonArray2 = new JSONArray();
			jsonArray2.put(formatTimestamp(kData.priceTime));
			// Each price is turned into text and parsed back as a float, so the JSON carries float
			// precision; text that is not a number throws NumberFormatException, which
			// pushDataToView catches.
			jsonArray2.put(Float.parseFloat("" + kData.openPrice));
			jsonArray2.put(Float.parseFloat("" + kData.lastPrice));
			jsonArray2.put(Float.parseFloat("" + kData.highPrice));
			jsonArray2.put(Float.parseFloat("" + kData.lowPrice));
			jsonArray2.put(Float.parseFloat("" + kData.changePrice));
			jsonArray.put(jsonArray2);
		}

		JSONObject json = new JSONObject();
		json.put("day", jsonArray);
		JSONObject json2 = new JSONObject();
		json2.put("sz002081", json);

		JSONObject json3 = new JSONObject("{'code':0}");
		json3.put("data", json2);
		return json3;
	}

	@Override
	public void setChartType(int uiCode, int zoneType, int nativeKLineType) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiCode=" + uiCode + ",zoneType=" + zoneType + ",nativeKLineType=" + nativeKLineType);
		// The codes are stored and the chart is redrawn at once. nativeKLineType becomes
		// chartType, which selects the time format in formatTimestamp and is passed to StockData
		// as its offset.
		this.uiCode = uiCode;
		this.zoneType = zoneType;
		this.chartType = nativeKLineType;
		invalidate();
	}

	// Some K-line types show the date only, others also the time; other types give null.
	private String formatTimestamp(long timestamp) {
		// Types 5, 6 and 7 give yyyy/MM/dd; types 1, 2, 3, 4, 35, 37 and 38 give yyyy/MM/dd HH:mm.
		// For example, type 3 with timestamp 0 gives 1970/01/01 00:00 when the default time zone
		// is UTC.
		if (this.chartType == 7) {
			return formatDate(timestamp);
		} else if (this.chartType == 6) {
			return formatDate(timestamp);
		} else if (this.chartType == 5) {
			return formatDate(timestamp);
		} else
			return this.chartType == 38 ? formatDateTime(timestamp) : (this.chartType == 37 ? formatDateTime(timestamp) : (this.chartType == 4 ? formatDateTime(timestamp) : (this.chartType == 3 ? formatDateTime(timestamp) : (this.chartType == 2 ? formatDateTime(timestamp) : (this.chartType == 1 ? formatDateTime(timestamp) : (this.chartType == 35 ? formatDateTime(timestamp) : null))))));
	}

	private String formatDate(long timestamp) {
		// The timestamp is in seconds; multiplying by 1000L keeps the arithmetic in long and gives
		// the milliseconds that Date needs. Formatting uses the default time zone.
		Date d = new Date(timestamp * 1000L);
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd");
		String dateString = dateFormat2.format(d);
		return dateString;
	}

	private String formatDateTime(long timestamp) {
		Date d = new Date(timestamp * 1000L);
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String dateTime = dateFormat2.format(d);
		return dateTime;
	}

	@Override
	public void addKLine(KLineItem item) {
		// A bar added before any setKLineData starts a new list instead of failing.
		if (klineData == null) {
			klineData = new ArrayList<>();
		}
		klineData.add(toDataModel(item));
		// The new bar goes to the view through setHighlightBean, which calls view.setSelected with
		// both indicator models.
		setHighlightBean(item);
	}

	@Override
	public void updateLastKLine(KLineItem item) {
		// With no stored bars there is nothing to replace, so the bar is appended instead.
		if (klineData == null || klineData.isEmpty()) {
			addKLine(item);
			return;
		}
		GTTKDataModel model = toDataModel(item);
		// The bar does not carry the market price, so the newest bar keeps its own.
		model.marketPrice = klineData.get(klineData.size() - 1).marketPrice;
		klineData.set(klineData.size() - 1, model);
		// Like addKLine, this passes the bar to the view, here through setSelectedBean and
		// view.setHighlight.
		setSelectedBean(item);
	}

	/** Builds a kline data model from a bar; the bar's date holds the price time in seconds. */
	private GTTKDataModel toDataModel(KLineItem item) {
		// Integer.parseInt throws NumberFormatException for a date that is not numeric or is
		// beyond int range; the final constructor argument is always 0.0.
		return new GTTKDataModel(Integer.parseInt(item.date), item.open, item.high, item.low,
				item.close, item.changePrice, item.range, 0.0);
	}
}
