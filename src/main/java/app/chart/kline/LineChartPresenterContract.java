/*
 * Declares what a time line chart presenter accepts: start time, price strings, time points,
 * precision, minute mode, ui code and bar count, plus invalidate, reset and hasData.
 */
package app.chart.kline;

import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;

import www.com.library.util.ProductPrecision;

public interface LineChartPresenterContract {

	void setStartTime(int start);
	void setPrices(String mNewPrice, String mClose, String mMax, String mMin);
	void setTimeData(ArrayList<GTTTimeDataModel> time_data_list);
	void setPrecision(ProductPrecision precision);
	void invalidate();
	void setMinuteMode(boolean minuteMode);
	boolean hasData();
	void reset();
	void setBarCount(int item_num);
	void setUiCode(int nativeUICode);
}
