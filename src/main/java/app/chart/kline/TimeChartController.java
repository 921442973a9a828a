/*
 * Plots a series of time points on a line chart over x slots 0 to 1440. The constructor styles the
 * chart, axes and markers. bindData turns a StockData into two line series, the axis ranges and
 * the x-axis time labels, and setChartData from KLineChartView only forwards to it. setStartTime
 * only stores the start second, which takes effect when the next bindData rebuilds the labels. The
 * decimal format is shared state: setDataCount rebuilds it and hands it to the chart's right
 * marker.
 */
package app.chart.kline;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.app.sdk.R;
import com.velvino.chart.output.customer.MyBottomMarkerView;
import com.velvino.chart.output.customer.MyLeftMarkerView;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.MyRightMarkerView;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;

import chart.data.StockData;
import chart.data.KLineItem;
import chart.data.TimeLinePoint;
import chart.renderer.LimitLine;
import chart.renderer.XAxisLabels;
import com.velvino.chart.components.XAxis;
import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.Entry;
import com.velvino.chart.data.LineData;
import com.velvino.chart.data.LineDataSet;
import com.velvino.chart.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.StringFormatter;

public class TimeChartController implements KLineChartView {
	public static String className="q";
	public static String logPrefix="class="+className+" method=";

	public Context context= null;
	public XAxisLabels xAxis;
	public LimitLine rightAxis;
	public LimitLine leftAxis;
	public LineDataSet averageSeries;
	public LineDataSet priceSeries;
	public MyLineChart chart;
	public DecimalFormat decimalFormat;
	public MyLeftMarkerView leftMarker;
	public MyRightMarkerView rightMarker;
	public MyBottomMarkerView bottomMarker;
	public List<Integer> buyIndexes;
	public List<Integer> sellIndexes;
	/**
	 * Last StockData passed to bindData; it is kept even when it has no points.
	 */
	public StockData data;
	public SparseArray<String> labels;
	public Integer zeroOffset=0;

	/**
	 * Seconds value that buildTimeLabels counts from. setStartTime writes it, and it is read only
	 * when the labels are rebuilt.
	 */
	public int startSecond=0;

	public static TimeChartController create(MyLineChart chart, Context context){
		return new TimeChartController(chart,context);
	}

	/**
	 * Order matters here. configureChart assigns xAxis, leftAxis and rightAxis, which setLabels
	 * and bindData use. The default two-digit format also has to exist before the right marker is
	 * given it.
	 */
	public TimeChartController(MyLineChart chart,Context context){
		this.chart=chart;
		this.context=context;
		configureChart();
		labels =buildTimeLabels();
		setLabels(labels);
		decimalFormat = new DecimalFormat("#0.00");
		leftMarker = new MyLeftMarkerView(this.context, R.layout.mymarkerview);
		rightMarker = new MyRightMarkerView(this.context, R.layout.mymarkerview, decimalFormat);
		bottomMarker = new MyBottomMarkerView(this.context, R.layout.mymarkerview);
		chart.setMarker(leftMarker, rightMarker, bottomMarker);
	}
	/**
	 * Applies the theme colours and the fixed styling. The left axis carries prices and the right
	 * axis uses LinePercentFormatter; each is forced to exactly seven labels drawn inside the
	 * chart. Scaling is off, and selection events go to LineSelectListener.
	 */
	private void configureChart() {
		chart.setMinOffset(0f);
		chart.setExtraBottomOffset(12f);
		chart.setScaleEnabled(false);
		chart.setDrawBorders(false);
		chart.setBorderColor(ChartThemeUtil.getInstance().color_line);
		chart.setDescription("");
		chart.getLegend().setEnabled(false);
		chart.setLogEnabled(false);
		chart.getRendererLeftYAxis().setMiddleColor(ChartThemeUtil.getInstance().IdleColor);
		chart.getRendererLeftYAxis().setLowerColor(ChartThemeUtil.getInstance().FallColor);
		chart.getRendererLeftYAxis().setUpperColor(ChartThemeUtil.getInstance().RiseColor);

		chart.getRendererRightYAxis().setMiddleColor(ChartThemeUtil.getInstance().IdleColor);
		chart.getRendererRightYAxis().setLowerColor(ChartThemeUtil.getInstance().FallColor);
		chart.getRendererRightYAxis().setUpperColor(ChartThemeUtil.getInstance().RiseColor);
		xAxis=chart.getXAxis();
		xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setDrawLabels(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGridDashedLine(4f, 3f, 0f);
		leftAxis=chart.getAxisLeft();
		leftAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		leftAxis.setLabelCount(7, true);
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawGridLines(true);
		leftAxis.setGridDashedLine(4f, 3f, 0f);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		rightAxis=chart.getAxisRight();
		rightAxis.setLabelCount(7, true);
		rightAxis.setDrawLabels(true);
		rightAxis.setValueFormatter(new LinePercentFormatter(this));
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);


		xAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setTextColor(ChartThemeUtil.getInstance().color_text);
		leftAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		leftAxis.setTextColor(ChartThemeUtil.getInstance().color_text);
		rightAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		rightAxis.setTextColor(ChartThemeUtil.getInstance().color_text);
		chart.setOnChartValueSelectedListener(new LineSelectListener(this));
	}

	/**
	 * Builds five labels keyed at x indexes 0, 360, 720, 1080 and 1440, each 21600 seconds after
	 * the previous one starting from startSecond. For example, i = 2 gives key 720 with the time
	 * for startSecond + 43200.
	 */
	private SparseArray<String> buildTimeLabels(){
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		SparseArray<String> labels=new SparseArray<String>();
		for (int i = 0; i < 5; i++) {
			labels.put(i*360, StringFormatter.instance().secToTimeSimple(startSecond + 3600*6*i));
		}
		return labels;
	}

	/**
	 * The decimal format, the markers and the labels are refreshed before the empty check, so they
	 * update even when there are no points.
	 */
	public void bindData(StockData data){
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		this.data=data;
		// Passes the data's selected index as the number of decimal digits. This also sets
		// LineValueFormatter on the left axis, which LinePriceFormatter replaces further down once
		// points exist.
		setDataCount(data.getSelectedIndex());
		updateMarkers(data);
		labels =buildTimeLabels();
		setLabels(labels);
		Log.e("###", data.getTimePoints().size()+"ee");
		// With no points, the old data is cleared so the no-data text shows, and no series are built.
		if(data.getTimePoints().size()==0){
			chart.setNoDataText("暂无数据");
			chart.setData(null);
			return;
		}
		// The 0.000001 offset keeps the value passed to setAxisMaxValue from equalling the 0 passed to
		// setAxisMinValue when getChangeRate() is 0.
		if (data.getSettlePrice() == data.getCurrentPrice()) {
			leftAxis.setAxisMinValue((float) data.getSettlePrice());
			rightAxis.setAxisMaxValue(data.getChangeRate() + 0.000001f);
			rightAxis.setAxisMinValue(0f);
		} else {
			leftAxis.setAxisMinValue((float) Math.min(data.getSettlePrice(), data.getCurrentPrice()));
			leftAxis.setAxisMaxValue((float) Math.max(data.getSettlePrice(), data.getCurrentPrice()));
			rightAxis.setAxisMinValue(data.getReverseChangeRate());
			rightAxis.setAxisMaxValue(data.getChangeRate());
		}
		leftAxis.setValueFormatter(new LinePriceFormatter(this));
		// The zero limit line is added only when the right axis has none, so repeated bindData
		// calls do not stack lines.
		if(rightAxis.getLimitLines().size()<1){
			com.velvino.chart.components.LimitLine ll = new com.velvino.chart.components.LimitLine(0f);
			ll.setLineColor(ChartThemeUtil.getInstance().color_line);
			ll.setLineWidth(0.5f);
			rightAxis.addLimitLine(ll);
		}
		ArrayList<Entry> priceEntries = new ArrayList<Entry>();
		ArrayList<Entry> avgEntries = new ArrayList<Entry>();
		ArrayList<Entry> volumeEntries = new ArrayList<Entry>();
		Log.e("##", Integer.toString(volumeEntries.size()));
		// i is the x index and j is the point index, and they advance together. When the label at
		// the current x index contains "/", i is bumped once, so that point moves one slot right
		// and every later point shifts by one. For example, with such a label at 360, point 360
		// lands at x 361.
		for (int i = 0, j = 0; j < data.getTimePoints().size(); i++,j++) {
			TimeLinePoint t = data.getTimePoints().get(j);
			// A null point still takes its x slot, with NaN in both series, so the line shows a
			// gap there.
			if (t == null) {
				priceEntries.add(new Entry(Float.NaN, i));
				avgEntries.add(new Entry(Float.NaN, i));
			} else {
				if (!TextUtils.isEmpty(labels.get(i)) && labels.get(i).contains("/") ) {
					i++;
				}
				// The second series is built from each point's change field rather than its price.
				priceEntries.add(new Entry(data.getTimePoints().get(j).price, i));
				avgEntries.add(new Entry(data.getTimePoints().get(j).change, i));

			}
		}

		priceSeries = new LineDataSet(priceEntries, "成交价");

		averageSeries = new LineDataSet(avgEntries, "均价");
		priceSeries.setDrawCircles(false);
		averageSeries.setDrawCircles(false);

		priceSeries.setLineWidth(0f);

		averageSeries.setLineWidth(0f);

		priceSeries.setColor(ChartThemeUtil.getInstance().color_time_line);

		averageSeries.setColor(ChartThemeUtil.getInstance().color_avg_line);

		priceSeries.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);
		// Only the price series responds to highlighting.
		averageSeries.setHighlightEnabled(false);

		priceSeries.setDrawFilled(true);
		priceSeries.setFillColor(ChartThemeUtil.getInstance().color_time_shadow);
		priceSeries.setFillAlpha(60);
		// The filled price series is bound to the left axis, whose range is set from the prices
		// above.
		priceSeries.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(priceSeries);
		dataSets.add(averageSeries);
		// emptyTimeLabels supplies 1441 null x values, so the x range is 0 to 1440 whatever the
		// point count. The visible text comes from the label map set on the x axis.
		LineData chartData = new LineData(emptyTimeLabels(), dataSets);

		chart.setData(chartData);
		chart.invalidate();
	}

	/**
	 * Returns a new array of 1441 null strings, one for each x index from 0 to 1440.
	 */
	public String[] emptyTimeLabels(){
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		return new String[1441];
	}

	@Override
	public void setChartData(StockData data) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		bindData(data);
	}

	@Override
	public void setIndicatorVisible(GTTIndicatorsModel indicator, boolean visible) {

	}

	@Override
	public void setHighlight(KLineItem item, GTTIndicatorsModel safetyIndicator, GTTIndicatorsModel financeIndicator) {
	}

	@Override
	public void setSelected(KLineItem item, GTTIndicatorsModel safetyIndicator, GTTIndicatorsModel financeIndicator) {

	}

	@Override
	public void resetSelection() {

	}

	@Override
	public void setDecimalPoint(int num) {
	}

	/**
	 * Registers the same three marker views again, this time with the current data attached.
	 */
	private void updateMarkers(StockData data) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		chart.setMarker(leftMarker, rightMarker, bottomMarker, data);
	}

	@Override
	public void clearChart() {

	}

	/**
	 * Replaces the x-axis label map; its keys are x indexes, as built by buildTimeLabels.
	 */
	public void setLabels(SparseArray<String> labels) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",labels=" + labels);
		xAxis.setLabels(labels);
	}

	/**
	 * The argument is a number of decimal digits. This rebuilds decimalFormat, resets the
	 * left-axis formatter and pushes the new format to the chart's right marker.
	 */
	@Override
	public void setDataCount(int decimalPoint) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + decimalPoint);
		buildDecimalFormat(decimalPoint);
		leftAxis.setValueFormatter(new LineValueFormatter(this));
		chart.setRightMarkerFormat(decimalFormat);
	}

	/**
	 * Only stores the value; the labels change on the next bindData.
	 */
	@Override
	public void setStartTime(int second){
		this.startSecond=second;
	}

	/**
	 * Puts decimalPoint zeros after the point, so 3 gives "#0.000" and formats 12.3456 as 12.346.
	 * A count of 0 gives "#0", with no decimal point.
	 */
	private void buildDecimalFormat(int decimalPoint) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + decimalPoint);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < decimalPoint; i++) {
			sb.append("0");
		}

		if (decimalPoint == 0) {
			decimalFormat = new DecimalFormat("#0");
		} else {
			decimalFormat = new DecimalFormat("#0." + sb.toString());
		}

	}
}
