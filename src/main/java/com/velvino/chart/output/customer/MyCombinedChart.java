package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.app.sdk.R;
import com.velvino.chart.charts.CombinedChart;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTKDataModel;

import e.j.b.e.k_2;
import e.j.b.e.l_2;
import e.j.b.e.n_2;
import e.j.b.e.p_2;
import e.j.b.h.d_2;
import e.j.b.i.b.b_2;
import e.j.b.k.c_2;
import e.j.b.k.h_2;
import e.j.b.p.g_2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;

/**
 * 综合图表
 */
public class MyCombinedChart extends CombinedChart {

	/**
	 * Tag for this class's log lines, taken from the simple class name.
	 */
	public static String logTag = MyCombinedChart.class.getSimpleName();

	public MyRightMarkerView rightMarker;
	public MyRightMarkerView lastPriceMarker;
	public MyBottomMarkerView bottomMarker;
	public boolean nowPriceEnabled = false;
	public e.j.b.m.a.a_2 modelList;
	public h_2 chartStateListener;
	public c_2 listener;
	public boolean needsRefresh = false;
	/**
	 * Evaluated once, after the superclass constructor returns and before any data is set. Nothing
	 * in this class updates it afterwards.
	 */
	public int initialLowestIndex = getLowestVisibleXIndex();
	public boolean showCursor = false;
	public boolean pendingReset = false;
	public n_2 chartData;
	public boolean openPriceEnabled = true;
	public boolean lossProfitEnabled = true;
	public int lastLowestIndex = 0;
	public Context context;
	public List<HashMap<String, String>> orderList = null;
	public float winPrice = 0.0f;
	public float profitPrice = 0.0f;
	public float winPrice2 = 0.0f;
	public float profitPrice2 = 0.0f;
	public int digits = 0;

	public static boolean resetting = false;

	public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor stores the context. drawPriceMarker and drawPriceLines dereference
		// it.
		this.context = context;
	}

	public MyCombinedChart(Context context) {
		super(context);
	}

	public void addTick(e.j.b.m.a.b_2 item) {
		GTTKDataModel model = new GTTKDataModel(Integer.parseInt(item.a), item.b,
				item.d, item.e, item.c, item.g, item.h, 0.0d);
		// Requires modelList to have been set through a setMarker overload that takes a list.
		// item.a must parse as an int.
		modelList.o().add(model);
	}

	public void replaceLastTick(e.j.b.m.a.b_2 item) {
		GTTKDataModel model = new GTTKDataModel(Integer.parseInt(item.a), item.b,
				item.d, item.e, item.c, item.g, item.h, 0.0d);
		// Overwrites the last model. On an empty list the index is -1 and set throws.
		modelList.o().set(modelList.o().size() - 1, model);
	}

	/**
	 * 设置信息提示框
	 */
	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			e.j.b.m.a.a_2 list) {
		rightMarker = markerView;
		this.bottomMarker = bottomMarker;
		modelList = list;

		rightMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		this.bottomMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		// This overload does not assign lastPriceMarker, so an earlier overload must already have
		// set it.
		lastPriceMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_price);
	}

	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			MyRightMarkerView lastPriceMarker) {
		this.rightMarker = markerView;
		this.lastPriceMarker = lastPriceMarker;
		this.bottomMarker = bottomMarker;
		rightMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		this.bottomMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		lastPriceMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_price);
	}

	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			MyRightMarkerView lastPriceMarker, n_2 data) {
		this.rightMarker = markerView;
		this.lastPriceMarker = lastPriceMarker;
		this.bottomMarker = bottomMarker;
		this.chartData = data;
		// With 0 stored, the next frame counts any nonzero lowest index as a scroll and notifies
		// the listener.
		this.lastLowestIndex = 0;
		rightMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		this.bottomMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		lastPriceMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_price);
	}

	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			MyRightMarkerView lastPriceMarker, n_2 data, e.j.b.m.a.a_2 list) {
		setMarker(markerView, bottomMarker, lastPriceMarker, data);
		modelList = list;
	}
	
	public void setMarkerFormat(DecimalFormat format) {
		rightMarker.setmFormat(format);
		lastPriceMarker.setmFormat(format);
	}

	public void setXAxisEnabled(boolean enabled) {
		getXAxis().d(enabled);
		invalidate();
	}

	public void setOnChartStateListenner(h_2 listener) {
		// Assigns both fields. A later setListener call replaces only the generic listener.
		this.listener = listener;
		this.chartStateListener = listener;
	}

	public void setListener(c_2 listener) {
		this.listener = listener;
	}

	public void setShowCursor(boolean enabled) {
		this.showCursor = enabled;
	}

	@e.j.b.o.a.a_2
	public void scrollToEnd() {
		// With no x values this passes -1.
		a((float)(getXValCount() - 1));
	}

	public void clearChart() {
		getAxisRight().f(0.0f);
		setData(new n_2());
		s();
		invalidate();
	}

	public void refreshListener() {
		if (chartStateListener != null) {
			chartStateListener.a();
		}
	}

	public boolean getNowPrice() {
		return nowPriceEnabled;
	}

	public boolean getOpenPriceState() {
		return openPriceEnabled;
	}

	public void setOpenPriceState(boolean bShow) {
		openPriceEnabled = bShow;
	}

	public boolean getLossProfitPriceState() {
		return lossProfitEnabled;
	}

	public void setLossProfitPriceState(boolean bShow) {
		lossProfitEnabled = bShow;
	}

	// 订单价格参数
	public void setOrderPrices(List<HashMap<String, String>> orderList, float winPrice,
			float profitPrice, float winPrice2, float profitPrice2) {
		Logger.i(logTag, "赋值=getPosition");
		this.orderList = orderList;
		// Every price marker uses the "Digits_" value of the first order. An empty list or a
		// missing key throws here.
		digits = Integer.valueOf(this.orderList.get(0).get(
				"Digits_"));
		this.winPrice = winPrice;
		this.profitPrice = profitPrice;
		this.winPrice2 = winPrice2;
		this.profitPrice2 = profitPrice2;
	}

	@Override
	public void k() {
		super.k();
	}

	public void drawLastPrice(Canvas c) throws Exception {
		// Price of the last entry in the "KLine" set. Candle sets read w(), other sets read t().
		int lastIndex = ((b_2) (i).a("KLine", true)).k() - 1;
		float fPrice = 0;
		if (((n_2) i).a("KLine", true) instanceof k_2) {
			l_2 csEntry = (l_2)((b_2) i
					.a("KLine", true)).b(lastIndex);
			fPrice = csEntry.w();
		} else {
			fPrice = ((b_2) i.a("KLine", true))
					.b(lastIndex).t();
		}

		g_2 candleTrans = this.b(((b_2) i.a("KLine",
				true)).g());
		float[] pricePos = new float[2];
		// Only the y value is a price. Slot 0 stays 0 and is not read after the transform.
		pricePos[1] = fPrice;
		candleTrans.b(pricePos);
		float y = pricePos[1];

		lastPriceMarker.setData(fPrice);
		p_2 e = new p_2(fPrice, i.i() - 1);
		lastPriceMarker.a(e, null);
		lastPriceMarker.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		lastPriceMarker.layout(0, 0, lastPriceMarker.getMeasuredWidth(),
				lastPriceMarker.getMeasuredHeight());
		// Keeps the label inside the top edge. With height 40 and y 12, the label goes to 0
		// instead of -8. A negative y is still centred.
		if (y < lastPriceMarker.getHeight() / 2 && y >= 0.0f) {// 如果y值 < 视图高度一半
			lastPriceMarker.a(c, w.h(), 0);
		} else {
			lastPriceMarker.a(c, w.h(), y
					- (lastPriceMarker.getHeight() / 2));
		}

		Paint paint = u.f();
		paint.setColor(ChartThemeUtil.getInstance().color_chart_price);
		// Dashes are 15 on and 15 off, starting at phase 1.
		PathEffect effects = new DashPathEffect(new float[] { 15, 15, 15, 15 },
				1);
		paint.setPathEffect(effects);

		Path path = new Path();
		path.moveTo(w.g(), y);
		path.lineTo(w.h(), y);
		c.drawPath(path, paint);
	}

	public void drawPriceMarker(String strPricename, float fPrice,
			int nDigits, Canvas c) {
		// A new marker view is inflated on every call, so one is inflated per price line per
		// frame.
		MyMarkerView priceMarker = new MyMarkerView(context,
				R.layout.push_line_marker_view);

		g_2 candleTrans = this.b(((b_2) i.a("KLine",
				true)).g());

		float[] pricePos = new float[2];
		pricePos[1] = fPrice;
		candleTrans.b(pricePos);
		float y = pricePos[1];

		priceMarker.setData(strPricename,
				DoubleConverter.roundByScale(fPrice, nDigits));
		priceMarker.setTextColor(
				ChartThemeUtil.getInstance().color_chart_price_open, 0);

		p_2 e = new p_2(fPrice, i.i() - 1);
		priceMarker.a(e, null);
		priceMarker.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		priceMarker.layout(0, 0, priceMarker.getMeasuredWidth(),
				priceMarker.getMeasuredHeight());
		if (y < priceMarker.getHeight() / 2 && y >= 0.0f) {// 如果y值 < 视图高度一半
			priceMarker.a(c, w.g(), 0);
		} else {
			priceMarker
					.a(c, w.g(), y - (priceMarker.getHeight() / 2));
		}

		Paint paint = u.f();
		paint.setColor(ChartThemeUtil.getInstance().color_chart_price_open);
		PathEffect effects = new DashPathEffect(new float[] { 15, 15, 15, 15 },
				1);
		paint.setPathEffect(effects);

		Path path = new Path();
		path.moveTo(priceMarker.getWidth(), y);
		path.lineTo(w.h(), y);
		c.drawPath(path, paint);
	}

	private void drawPriceLines(Canvas c) {
		// Open-price lines draw only while the last bar is visible (nowPriceEnabled). Direction 1
		// is a buy; any other value is a sell.
		if (nowPriceEnabled && getOpenPriceState() && r()) {
			if (orderList != null) {
				if (orderList.size() == 0) {
					return;
				}
				for (int i = 0; i < orderList.size(); i++) {
					if (Integer.valueOf(orderList.get(i).get(
							"Direction")) == 1) {
						drawPriceMarker(context.getString(R.string.open_buy),
								DoubleConverter.toFloatData(orderList.get(i).get(
										"OpenPrice")),
								digits, c);
					} else {
						drawPriceMarker(context.getString(R.string.open_sell),
								DoubleConverter.toFloatData(orderList.get(i).get(
										"OpenPrice")),
								digits, c);
					}
				}
			}
		}

		if (nowPriceEnabled && getLossProfitPriceState() && r()) {
			// A zero price counts as unset and draws no line.
			if (!DoubleConverter.isZero(winPrice)) {
				drawPriceMarker(context.getString(R.string.win), winPrice,
						digits, c);
			}
			if (!DoubleConverter.isZero(profitPrice)) {
				drawPriceMarker(context.getString(R.string.profit), profitPrice,
						digits, c);
			}
			if (!DoubleConverter.isZero(winPrice2)) {
				drawPriceMarker(context.getString(R.string.win), winPrice2,
						digits, c);
			}
			if (!DoubleConverter.isZero(profitPrice2)) {
				drawPriceMarker(context.getString(R.string.profit),
						profitPrice2, digits, c);
			}
		}
	}

	private void checkLastVisible() {
		int nAllCount = 0;
		nAllCount = getXValCount();
		int nHightest = getHighestVisibleXIndex();
		// Flags are only updated when a state listener is attached.
		if (nHightest < nAllCount - 1 && chartStateListener != null) {
			chartStateListener.a(true);
			nowPriceEnabled = false;
		}
		if (nHightest == nAllCount - 1 && chartStateListener != null) {
			chartStateListener.a(false);
			nowPriceEnabled = true;
		}
	}

	@Override
	public void b(Canvas c) {
		// Returns before modelList and the x-value lists are indexed, so an empty chart draws
		// nothing extra.
		if (((n_2) this.getData()).i() == 0) {
			return;
		}

		int xcount = getXValCount();

		getRendererXAxis().e();
		int lowest = getLowestVisibleXIndex();
		getRendererXAxis().d();
		// modelList must hold an entry at every visible x index, or this get throws.
		int time = ((GTTKDataModel) modelList.o().get(getHighestVisibleXIndex())).priceTime;
		int count = getHighestVisibleXIndex() - getLowestVisibleXIndex();

		// The listener is notified only when the left edge moved since the last frame.
		if ((lastLowestIndex != lowest) && (chartStateListener != null)) {
			chartStateListener.a(time, count);
		}

		// Scrolling back onto index 0 arms a one-shot reset. The next check fires listener.b(0)
		// once and then clears the flag.
		if ((lastLowestIndex > lowest) && (lowest == 0)) {
			pendingReset = true;
		}

		if (xcount != 0 && listener != null && pendingReset) {
			pendingReset = false;
			listener.b(0);
		}

		if (chartStateListener != null) {
			String strLowest = i.v().k().get(lowest);
			String strHighest = i.v().k()
					.get(getHighestVisibleXIndex());
			chartStateListener.a(strLowest, strHighest);
		}

		checkLastVisible();

		if (chartStateListener != null && lastLowestIndex != lowest) {
			updateOffset(xcount + 1);
		}

		// 画多空线
		try {
			// Errors from order data are swallowed so that the rest of the frame still draws.
			drawPriceLines(c);
		} catch (Exception e) {
		}

		// This must stay after every lastLowestIndex comparison above, or the scroll detection
		// never fires.
		lastLowestIndex = lowest;

		// 画最新价
		if (nowPriceEnabled && showCursor && r()) {
			try {
				drawLastPrice(c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// draw the marker that is displayed when a value is clicked on the
		// chart
		if (A && t()) {
			for (int j = 0; j < z.length; j++) {
				d_2 h = z[j];
				int index = z[j].f();

				// 左边缘重置
				if (index < lowest && chartStateListener != null
						&& h.e() != Float.MAX_VALUE) {
					d_2 h2 = new d_2(lowest, Float.MAX_VALUE,
							h.a(), h.b());
					chartStateListener.a(new d_2[] { h2 });
					d_2 h3 = new d_2(lowest, h.e(),
							h.a(), h.b());
					a(new d_2[] { h3 });
					return;
				}

				if (chartStateListener != null) {
					// endReset runs only on a later frame with no highlight. resetting is static
					// and is shared by all charts.
					needsRefresh = true;
					beginReset(true);

					updateOffset(index);
					updateLastPoint(index);
				}

				this.z[j].b();

				// The -1 applies only when o is null. Otherwise max is o.i itself.
				float max = o != null ? o.i : (i == null ? 0
						: i.i()) - 1;
				if (index > max || index > max * x.a()) {
					continue;
				}

				p_2 e = new p_2(this.z[j].e(),
						index);

				if (e.u() != index) {
					continue;
				}

				// contains the calculated pixel points
				float[] ptAxis = a(e, h);

				// Clamps the marker x to the content rectangle.
				if (!w.b(ptAxis[0])) {
					ptAxis[0] = w.o().left;
				}
				if (!w.c(ptAxis[0])) {
					ptAxis[0] = w.o().right;
				}

				rightMarker.setData(this.z[j].e());
				// Bottom label text comes from i.v() x values when present, otherwise from i.u().
				if (i.v() != null) {
					bottomMarker.setData(i.v().k()
							.get(this.z[j].f()));
				} else {
					bottomMarker.setData(i.u().k()
							.get(this.z[j].f()));
				}

				rightMarker.a(e, this.z[j]);
				bottomMarker.a(e, this.z[j]);

				rightMarker.measure(MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
						0, MeasureSpec.UNSPECIFIED));
				rightMarker.layout(0, 0, rightMarker.getMeasuredWidth(),
						rightMarker.getMeasuredHeight());

				bottomMarker.measure(MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
						0, MeasureSpec.UNSPECIFIED));
				bottomMarker.layout(0, 0, bottomMarker.getMeasuredWidth(),
						bottomMarker.getMeasuredHeight());

				if (getXAxis().u()) {
					// Keeps the bottom marker inside the view. With width 80 and x 30, it draws at
					// 0; otherwise it is centred on x.
					if (ptAxis[0] < bottomMarker.getWidth() / 2) {
						bottomMarker.a(c, 0, w.e());
					} else if (ptAxis[0] + bottomMarker.getWidth() / 2 > w
							.h()) {
						bottomMarker.a(c, w.h()
								- bottomMarker.getWidth(), w.e());
					} else {
						bottomMarker.a(c, ptAxis[0]
								- bottomMarker.getWidth() / 2,
								w.e());
					}
				}

				if (ptAxis[1] < rightMarker.getHeight() / 2
						&& ptAxis[1] >= 0.0f) {// 如果y值 < 视图高度一半
					rightMarker.a(c, w.h(), 0);
				} else {
					rightMarker.a(c, w.h(), ptAxis[1]
							- (rightMarker.getHeight() / 2));
				}
			}
			// Returning here skips endReset while a highlight is active.
			return;
		}

		if (null != chartStateListener) {
			if (needsRefresh) {
				endReset();
				needsRefresh = false;
			}
		}
	}

	@e.j.b.o.a.a_2
	public void updateOffset(int offset) {
		chartStateListener.a(offset);
		Log.e("curoffset", "" + offset);
	}

	@e.j.b.o.a.a_2
	private void updateLastPoint(int offset) {
		if (modelList != null
				&& modelList.o().size() > offset) {
			double dPrePrice = 0;
			// The previous price is the prior bar's lastPrice. Bar 0 uses its own lastPrice. An
			// out-of-range offset is ignored.
			if (offset == 0) {
				dPrePrice = ((GTTKDataModel) modelList.o().get(offset)).lastPrice;
			} else {
				dPrePrice = ((GTTKDataModel) modelList.o().get(offset - 1)).lastPrice;
			}
			GTTKDataModel kData = (GTTKDataModel) modelList.o().get(offset);
			chartStateListener.a(dPrePrice, kData);
		}
	}

	private e.j.b.i.b.h_2<l_2> getSetData() {
		e.j.b.i.b.h_2<l_2> setData;

		if (chartData.u() != null) {
			setData = (e.j.b.i.b.h_2<l_2>) chartData
					.u().a(0);
		} else if (chartData.x() != null) {
			setData = (e.j.b.i.b.h_2<l_2>) chartData
					.u().a(0);
		} else {
			int index = getLineData().d();
			setData = (e.j.b.i.b.h_2<l_2>) chartData
					.u().a(index);
		}

		return setData;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (chartStateListener != null) {
			// The listener sees every touch before the chart handles it.
			chartStateListener.a(event);
		}
		return super.onTouchEvent(event);
	}

	@e.j.b.o.a.a_2
	private void beginReset(boolean isKLine) {
		resetting = true;
		chartStateListener.b(isKLine);
	}

	@e.j.b.o.a.a_2
	private void endReset() {
		resetting = false;
		chartStateListener.b();
	}
}
