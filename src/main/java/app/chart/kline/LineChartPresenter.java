/*
 * Feeds a time line chart. Callers store prices, precision and a copy of the time points, then
 * invalidate builds JSON from the points, parses it into StockData, and adds bounds derived from
 * the stored prices along with the base price. It pushes that to the view made by
 * TimeChartController and then redraws the chart. If the points or precision are null, the push
 * fails inside its catch and only the redraw runs. setUiCode also reads the point list, so it
 * needs setTimeData first.
 */
package app.chart.kline;

import android.content.Context;

import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;
import www.com.library.util.ProductPrecision;

public class LineChartPresenter implements LineChartPresenterContract {
	public MyLineChart chart;
	public Context context;
	public int uiCode = 0;
	/**
	 * Set only by setPrices from strings; endPrice is the centre that calcUpperBound and
	 * calcLowerBound balance around.
	 */
	public double maxPrice = 0.0D;
	public double minPrice = 0.0D;
	public double endPrice;
	public double curPrice = 0.0D;
	public boolean isMinuteType = true;
	/**
	 * Set true by setUiCode once the list has a point, and never set back to false here.
	 */
	public boolean hasData = false;
	public int startTime = 0;
	/**
	 * Copy made by setTimeData; null until it runs.
	 */
	public ArrayList<GTTTimeDataModel> timeData;
	public KLineChartView view;
	public ProductPrecision precision;

	public static String className = "k";
	public static String logPrefix = "class=" + className + " method=";

	public LineChartPresenter(MyLineChart chart, Context ctx) {
		this.chart = chart;
		this.context = ctx;

		view = TimeChartController.create(chart, ctx);
	}

	@Override
	public void setStartTime(int startTime) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",startTime=" + startTime);
		this.startTime = startTime;
		view.setStartTime(startTime);
		initialize();
	}

	@Override
	public void setPrices(String curPrice, String endPrice, String maxPrice, String minPrice) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curPrice=" + curPrice + ",endPrice=" + endPrice + ",maxPrice=" + maxPrice + ",minPrice=" + minPrice);
		this.curPrice = DoubleConverter.toDoubleData(curPrice);
		this.endPrice = DoubleConverter.toDoubleData(endPrice);
		this.maxPrice = DoubleConverter.toDoubleData(maxPrice);
		this.minPrice = DoubleConverter.toDoubleData(minPrice);
	}

	private void clearData() {
		this.timeData = null;
	}

	/**
	 * The upper bound is endPrice mirrored across minPrice, unless maxPrice lies farther above
	 * endPrice, in which case it is maxPrice. Example: end 10, min 8, max 11 gives 2*10-8 = 12;
	 * with max 13, 3 > 2, so 13. When max equals min, the result is max times 1.05, so 10 gives
	 * 10.5.
	 */
	private double calcUpperBound() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		double upper;
		if (this.maxPrice == this.minPrice) {
			upper = this.maxPrice * 1.05D;
		} else {
			upper = this.endPrice * 2.0D - this.minPrice;
			if (this.maxPrice - this.endPrice > this.endPrice - this.minPrice) {
				upper = this.maxPrice;
			}
		}
		return upper;
	}

	/**
	 * This mirrors calcUpperBound. With end 10, max 11, min 8, the gap 10-8 exceeds 11-10, so the
	 * result is 8, matching the upper bound of 12 at equal distance; with min 9.5 it is 2*10-11 =
	 * 9. When max equals min, the result is min times 0.95.
	 */
	private double calcLowerBound() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		double lower;
		if (this.maxPrice == this.minPrice) {
			lower = this.minPrice * 0.95D;
		} else {
			lower = this.endPrice * 2.0D - this.maxPrice;
			if (this.endPrice - this.minPrice > this.maxPrice - this.endPrice) {
				lower = this.minPrice;
			}
		}
		return lower;
	}

	/**
	 * Each point becomes one string, HHmm, then price, then average price, separated by spaces.
	 * The document nests these under code 0, data, a fixed symbol key and data, next to a fixed
	 * date field, for StockData.parseTimeLine.
	 */
	public JSONObject buildTimeJson() throws Exception {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		JSONArray data = new JSONArray();
		for (GTTTimeDataModel line : timeData) {
			String dataString = formatTimeHHmm(line.mTime) + " " + line.mPrice + " " + line.mAvgPrice;
			data.put(dataString);
		}

		JSONObject json = new JSONObject("{'date':'20160613'}");
		json.put("data", data);
		JSONObject json2 = new JSONObject();
		json2.put("data", json);
		JSONObject json3 = new JSONObject();
		json3.put("sz002081", json2);
		JSONObject json4 = new JSONObject("{'code':0}");
		json4.put("data", json3);
		return json4;
	}

	private void updateView() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		try {
			chart.data.StockData stockData = new chart.data.StockData();
			JSONObject json4 = buildTimeJson();
			stockData.parseTimeLine(json4);
			// The upper bound goes in through setCurrentPrice and the lower bound through
			// setSettlePrice; endPrice, cast to float, becomes the base price.
			stockData.setCurrentPrice(calcUpperBound());
			stockData.setSettlePrice(calcLowerBound());
			stockData.setBasePrice((float) endPrice);
			stockData.setSelectedIndex(precision.getDecimalsPoint());

			view.setChartData(stockData);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reset() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
	}

	private void initialize() {
	}

	@Override
	public void setMinuteMode(boolean type) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",type=" + type);
		isMinuteType = type;
	}

	@Override
	public void setUiCode(int uiCode) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiCode=" + uiCode);
		// A null timeData throws NullPointerException at size(), because nothing here catches it.
		this.uiCode = uiCode;
		GTTTimeDataModel lastDataBean = null;
		if (timeData.size() > 0)
			lastDataBean = timeData.get(timeData.size() - 1);
		if (lastDataBean != null)
			hasData = true;
	}

	@Override
	public void invalidate() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

		updateView();
		// The chart is invalidated even when updateView failed and swallowed its exception.
		chart.invalidate();
	}

	/**
	 * Uses Calendar's default time zone and joins hour and minute with no separator, so a point at
	 * 9:05 local time gives 0905.
	 */
	private String formatTimeHHmm(long timestamp) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp * 1000L);
		String result = twoDigits(cal.get(Calendar.HOUR_OF_DAY)) + twoDigits(cal.get(Calendar.MINUTE));
		return result;
	}

	/**
	 * Pads 0 to 9 with one leading zero, so 7 gives 07; 10 and up are unchanged.
	 */
	private String twoDigits(int i) {
		String res = "" + i;
		if (i < 10) {
			res = "0" + i;
		}
		return res;
	}

	@Override
	public boolean hasData() {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		// Checks the list itself, not the field that setUiCode sets.
		return timeData != null && timeData.size() > 0;
	}

	@Override
	public void setBarCount(int barCount) {
		view.setDataCount(barCount);
	}

	@Override
	public void setTimeData(ArrayList<GTTTimeDataModel> list) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",list=" + list.toString());
		// Copying into a new list means later changes to the caller's list are not seen; a null
		// list fails earlier, at list.toString() in the log line.
		this.timeData = new ArrayList();
		timeData.addAll(list);
	}

	@Override
	public void setPrecision(ProductPrecision prdPrecision) {
		Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",prdPrecision=" + prdPrecision);

		this.precision = prdPrecision;
	}
}
