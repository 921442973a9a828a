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

import e.j.b.e.r_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.StringFormatter;

/**
 * Drives a MyLineChart as an intraday time chart with a price series and an average series on the
 * left axis and percentages on the right axis. Only setChartData, setDataCount and setStartTime do
 * any work here.
 */
public class TimeChartController implements KLineChartView {
	public static String className="q";
	/**
	 * Built once, when the class loads, from className's initial value; assigning className later
	 * leaves this prefix unchanged.
	 */
	public static String logPrefix="class="+className+" method=";

	public Context context= null;
	public e.j.b.m.b.c_2 xAxis;
	public e.j.b.m.b.e_2 rightAxis;
	public e.j.b.m.b.e_2 leftAxis;
	public r_2 averageSeries;
	public r_2 priceSeries;
	public MyLineChart chart;
	public DecimalFormat decimalFormat;
	public MyLeftMarkerView leftMarker;
	public MyRightMarkerView rightMarker;
	public MyBottomMarkerView bottomMarker;
	public List<Integer> buyIndexes;
	public List<Integer> sellIndexes;
	public e.j.b.m.a.a_2 data;
	public SparseArray<String> labels;
	public Integer zeroOffset=0;

	public int startSecond=0;

	public static TimeChartController create(MyLineChart chart, Context context){
		return new TimeChartController(chart,context);
	}

	/**
	 * configureChart must run before setLabels, since setLabels reads xAxis and configureChart
	 * assigns it. decimalFormat starts at two places; setDataCount later replaces it and passes
	 * the new instance on through setRightMarkerFormat.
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
	private void configureChart() {
		chart.setMinOffset(0f);
		chart.setExtraBottomOffset(12f);
		chart.setScaleEnabled(false);
		chart.setDrawBorders(false);
		chart.setBorderColor(ChartThemeUtil.getInstance().color_line);
		chart.setDescription("");
		chart.getLegend().a(false);
		chart.setLogEnabled(false);
		chart.getRendererLeftYAxis().c(ChartThemeUtil.getInstance().IdleColor);
		chart.getRendererLeftYAxis().a(ChartThemeUtil.getInstance().FallColor);
		chart.getRendererLeftYAxis().b(ChartThemeUtil.getInstance().RiseColor);

		chart.getRendererRightYAxis().c(ChartThemeUtil.getInstance().IdleColor);
		chart.getRendererRightYAxis().a(ChartThemeUtil.getInstance().FallColor);
		chart.getRendererRightYAxis().b(ChartThemeUtil.getInstance().RiseColor);
		xAxis=chart.getXAxis();
		xAxis.b(ChartThemeUtil.getInstance().color_line);
		xAxis.d(true);
		xAxis.a(e.j.b.d.f_2.a_2.BOTTOM);
		xAxis.a(4f, 3f, 0f);
		leftAxis=chart.getAxisLeft();
		leftAxis.b(ChartThemeUtil.getInstance().color_line);
		leftAxis.a(7, true);
		leftAxis.d(true);
		leftAxis.c(true);
		leftAxis.a(4f, 3f, 0f);
		leftAxis.b(false);
		leftAxis.a(e.j.b.d.g_2.b_2.INSIDE_CHART);
		rightAxis=chart.getAxisRight();
		rightAxis.a(7, true);
		rightAxis.d(true);
		rightAxis.a(new LinePercentFormatter(this));
		rightAxis.c(false);
		rightAxis.b(false);
		rightAxis.a(e.j.b.d.g_2.b_2.INSIDE_CHART);


		xAxis.c(ChartThemeUtil.getInstance().color_line);
		xAxis.b(ChartThemeUtil.getInstance().color_line);
		xAxis.a(ChartThemeUtil.getInstance().color_text);
		leftAxis.c(ChartThemeUtil.getInstance().color_line);
		leftAxis.a(ChartThemeUtil.getInstance().color_text);
		rightAxis.b(ChartThemeUtil.getInstance().color_line);
		rightAxis.a(ChartThemeUtil.getInstance().color_text);
		chart.setOnChartValueSelectedListener(new LineSelectListener(this));
	}

	private SparseArray<String> buildTimeLabels(){
		// Stack index 0 is getStackTrace and 1 is this method, so index 2 logs the name of the
		// method that called it.
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		// Keys are x indexes 0, 360, 720, 1080 and 1440, and labels are 6 h (21600 s) apart. For
		// example, startSecond 0 gives times 0 h, 6 h, 12 h, 18 h and 24 h. The last key, 1440, is
		// the last slot that emptyTimeLabels provides.
		SparseArray<String> labels=new SparseArray<String>();
		for (int i = 0; i < 5; i++) {
			labels.put(i*360, StringFormatter.instance().secToTimeSimple(startSecond + 3600*6*i));
		}
		return labels;
	}

	/**
	 * The decimal format, the markers and the labels are refreshed before the empty check, so they
	 * update even when no points arrive. Labels are rebuilt here so that a setStartTime since the
	 * last bind takes effect.
	 */
	public void bindData(e.j.b.m.a.a_2 data){
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		this.data=data;
		setDataCount(data.k());
		updateMarkers(data);
		labels =buildTimeLabels();
		setLabels(labels);
		Log.e("###", data.b().size()+"ee");
		// With no points, setData is never reached and no series are built on this call.
		if(data.b().size()==0){
			chart.setNoDataText("暂无数据");
			return;
		}
		// The 0.000001 offset keeps the value passed to rightAxis.e from equalling the 0 passed to
		// f when i() is 0.
		if (data.g() == data.e()) {
			leftAxis.f((float) data.g());
			rightAxis.e(data.i() + 0.000001f);
			rightAxis.f(0f);
		} else {
			leftAxis.f((float) data.g());
			leftAxis.e((float) data.e());
			rightAxis.f(data.j());
			rightAxis.e(data.i());
		}
		leftAxis.a(new LinePriceFormatter(this));
		if(rightAxis.o().size()<1){
			e.j.b.d.e_2 ll = new e.j.b.d.e_2(0f);
			ll.b(ChartThemeUtil.getInstance().color_line);
			ll.d(0.5f);
			rightAxis.a(ll);
		}
		ArrayList<e.j.b.e.p_2> priceEntries = new ArrayList<e.j.b.e.p_2>();
		ArrayList<e.j.b.e.p_2> avgEntries = new ArrayList<e.j.b.e.p_2>();
		ArrayList<e.j.b.e.p_2> volumeEntries = new ArrayList<e.j.b.e.p_2>();
		Log.e("##", Integer.toString(volumeEntries.size()));
		for (int i = 0, j = 0; i < data.b().size(); i++,j++) {
			e.j.b.m.a.c_2 t = (e.j.b.m.a.c_2) data.b().get(j);
			// A null point still takes x slot i as a NaN entry, so later points keep their x
			// positions.
			if (t == null) {
				priceEntries.add(new e.j.b.e.p_2(Float.NaN, i));
				avgEntries.add(new e.j.b.e.p_2(Float.NaN, i));
			} else {
				if (!TextUtils.isEmpty(labels.get(i)) && labels.get(i).contains("/") ) {
					i++;
				}
				priceEntries.add(new e.j.b.e.p_2(((e.j.b.m.a.c_2) data.b().get(i)).b, i));
				avgEntries.add(new e.j.b.e.p_2(((e.j.b.m.a.c_2) data.b().get(i)).d, i));

			}
		}

		priceSeries = new r_2(priceEntries, "成交价");

		averageSeries = new r_2(avgEntries, "均价");
		priceSeries.b(false);
		averageSeries.b(false);

		priceSeries.f(0f);

		averageSeries.f(0f);

		priceSeries.m(ChartThemeUtil.getInstance().color_time_line);

		averageSeries.m(ChartThemeUtil.getInstance().color_avg_line);

		priceSeries.n(ChartThemeUtil.getInstance().color_time_line);
		averageSeries.a(false);

		priceSeries.c(true);
		priceSeries.p(ChartThemeUtil.getInstance().color_time_shadow);
		priceSeries.o(60);
		priceSeries.a(e.j.b.d.g_2.a_2.LEFT);

		ArrayList<e.j.b.i.b.f_2> dataSets = new ArrayList<e.j.b.i.b.f_2>();
		dataSets.add(priceSeries);
		dataSets.add(averageSeries);
		// The 1441 null entries give x slots 0 to 1440. The visible text comes from the
		// SparseArray on xAxis.
		e.j.b.e.q_2 chartData = new e.j.b.e.q_2(emptyTimeLabels(), dataSets);

		chart.setData(chartData);
		chart.invalidate();
	}

	public String[] emptyTimeLabels(){
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
		return new String[1441];
	}

	@Override
	public void setChartData(e.j.b.m.a.a_2 data) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		bindData(data);
	}

	@Override
	public void setIndicatorVisible(GTTIndicatorsModel indicator, boolean visible) {

	}

	@Override
	public void setHighlight(e.j.b.m.a.b_2 item, GTTIndicatorsModel safetyIndicator, GTTIndicatorsModel financeIndicator) {
	}

	@Override
	public void setSelected(e.j.b.m.a.b_2 item, GTTIndicatorsModel safetyIndicator, GTTIndicatorsModel financeIndicator) {

	}

	@Override
	public void resetSelection() {

	}

	@Override
	public void setDecimalPoint(int num) {
	}

	private void updateMarkers(e.j.b.m.a.a_2 data) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + data);
		chart.setMarker(leftMarker, rightMarker, bottomMarker, data);
	}

	@Override
	public void clearChart() {

	}

	public void setLabels(SparseArray<String> labels) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",labels=" + labels);
		xAxis.a(labels);
	}

	/**
	 * The argument is a number of decimal places. The format must be rebuilt before the formatter
	 * and marker are set, so both get the new instance.
	 */
	@Override
	public void setDataCount(int decimalPoint) {
		Logger.i("ChartLibraryLogInfo", TimeChartController.logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + decimalPoint);
		buildDecimalFormat(decimalPoint);
		leftAxis.a(new LineValueFormatter(this));
		chart.setRightMarkerFormat(decimalFormat);
	}

	@Override
	public void setStartTime(int second){
		this.startSecond=second;
	}

	/**
	 * For example, 3 gives "#0.000", so 2.5 shows as "2.500", and 0 gives "#0".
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
