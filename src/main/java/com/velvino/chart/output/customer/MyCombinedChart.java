/*
 * A combined chart that, during each marker pass, tells an OnChartStateListener about the visible
 * range, asks for more data when scrolling back to index 0, and draws dashed price lines and
 * cursor markers. Callers first install marker views through a setMarker overload. The overloads
 * that take a StockData also set modelList, which drawMarkers, addTick and replaceLastTick index
 * into. Drawing a highlight calls beginReset, and a later pass with nothing highlighted calls
 * endReset. Both set the static resetting flag shared by every instance and notify the listener.
 */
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

import com.velvino.chart.data.CandleDataSet;
import com.velvino.chart.data.CandleEntry;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.Entry;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.ICandleDataSet;
import com.velvino.chart.interfaces.datasets.IDataSet;
import com.velvino.chart.listener.OnChartStateListener;
import com.velvino.chart.listener.OnLoadMoreListener;
import com.velvino.chart.utils.Transformer;

import chart.data.KLineItem;
import chart.data.StockData;
import chart.engine.core.support.annotation.HookPoint;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;

/**
 * 综合图表
 */
public class MyCombinedChart extends CombinedChart {

	public static String logTag = MyCombinedChart.class.getSimpleName();

	public MyRightMarkerView rightMarker;
	public MyRightMarkerView lastPriceMarker;
	public MyBottomMarkerView bottomMarker;
	public boolean nowPriceEnabled = false;
	public StockData modelList;
	public OnChartStateListener chartStateListener;
	public OnLoadMoreListener listener;
	public boolean needsRefresh = false;
	/**
	 * Evaluated once during construction, after the superclass constructor has run, and not
	 * refreshed anywhere in this class.
	 */
	public int initialLowestIndex = getLowestVisibleXIndex();
	public boolean showCursor = false;
	public boolean pendingReset = false;
	public CombinedData chartData;
	public boolean openPriceEnabled = true;
	public boolean lossProfitEnabled = true;
	public int lastLowestIndex = 0;
	public Context context;
	/**
	 * Each map is read by key: "Digits_" in setOrderPrices, and "Direction" and "OpenPrice" in
	 * drawPriceLines.
	 */
	public List<Map<String, String>> orderList = null;
	/**
	 * A value of zero, as tested by DoubleConverter.isZero, means drawPriceLines skips that line.
	 */
	public float winPrice = 0.0f;
	public float profitPrice = 0.0f;
	public float winPrice2 = 0.0f;
	public float profitPrice2 = 0.0f;
	public int digits = 0;

	/**
	 * Static, so a reset begun by one chart instance is visible to all of them.
	 */
	public static boolean resetting = false;

	public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyCombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor stores the context. drawPriceMarker and drawPriceLines dereference
		// it.
		this.context = context;
	}

	public MyCombinedChart(Context context) {
		super(context);
		this.context = context;
	}

	public void addTick(KLineItem item) {
		GTTKDataModel model = new GTTKDataModel(Integer.parseInt(item.date), item.open,
				item.high, item.low, item.close, item.changePrice, item.range, 0.0d);
		// Requires modelList to have been set through a setMarker overload that takes a list.
		// item.date must parse as an int.
		modelList.getKDataModels().add(model);
	}

	/**
	 * An empty model list makes the index -1, which throws.
	 */
	public void replaceLastTick(KLineItem item) {
		GTTKDataModel model = new GTTKDataModel(Integer.parseInt(item.date), item.open,
				item.high, item.low, item.close, item.changePrice, item.range, 0.0d);
		modelList.getKDataModels().set(modelList.getKDataModels().size() - 1, model);
	}

	/**
	 * 设置信息提示框
	 */
	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			StockData list) {
		rightMarker = markerView;
		this.bottomMarker = bottomMarker;
		modelList = list;

		rightMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		this.bottomMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		// This overload never assigns lastPriceMarker, so another overload must have set it before
		// this call.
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
			MyRightMarkerView lastPriceMarker, CombinedData data) {
		this.rightMarker = markerView;
		this.lastPriceMarker = lastPriceMarker;
		this.bottomMarker = bottomMarker;
		this.chartData = data;
		// Resetting to 0 means the next drawMarkers pass fires onVisibleRangeChanged unless the
		// lowest visible index is also 0.
		this.lastLowestIndex = 0;
		rightMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		this.bottomMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_cursor);
		lastPriceMarker.setTextColor(0, ChartThemeUtil.getInstance().color_chart_price);
	}

	public void setMarker(MyRightMarkerView markerView, MyBottomMarkerView bottomMarker,
			MyRightMarkerView lastPriceMarker, CombinedData data, StockData list) {
		setMarker(markerView, bottomMarker, lastPriceMarker, data);
		modelList = list;
	}
	
	/**
	 * Only the right and last-price markers get the format; the bottom marker keeps its own.
	 */
	public void setMarkerFormat(DecimalFormat format) {
		rightMarker.setmFormat(format);
		lastPriceMarker.setmFormat(format);
	}

	public void setXAxisEnabled(boolean enabled) {
		getXAxis().setDrawLabels(enabled);
		invalidate();
	}

	public void setOnChartStateListenner(OnChartStateListener listener) {
		this.listener = listener;
		// The assignment to the OnLoadMoreListener field compiles only because
		// OnChartStateListener is an OnLoadMoreListener. The same object therefore also receives
		// onLoadMore from drawMarkers until setListener replaces it.
		this.chartStateListener = listener;
	}

	public void setListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	public void setShowCursor(boolean enabled) {
		this.showCursor = enabled;
	}

	@HookPoint
	public void scrollToEnd() {
		// With no x values this moves to -1.
		moveViewToX((float)(getXValCount() - 1));
	}

	public void clearChart() {
		getAxisRight().setAxisMinValue(0.0f);
		setData(new CombinedData());
		notifyDataSetChanged();
		invalidate();
	}

	public void refreshListener() {
		if (chartStateListener != null) {
			chartStateListener.onChartTap();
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
	public void setOrderPrices(List<Map<String, String>> orderList, float winPrice,
			float profitPrice, float winPrice2, float profitPrice2) {
		Logger.i(logTag, "赋值=getPosition");
		this.orderList = orderList;
		// Every price marker uses the "Digits_" value of the first order. A null or empty list
		// keeps the previous value; a missing key throws here.
		if (this.orderList != null && !this.orderList.isEmpty()) {
			digits = Integer.valueOf(this.orderList.get(0).get(
					"Digits_"));
		}
		this.winPrice = winPrice;
		this.profitPrice = profitPrice;
		this.winPrice2 = winPrice2;
		this.profitPrice2 = profitPrice2;
	}

	@Override
	public void calcMinMax() {
		super.calcMinMax();
	}

	public void drawLastPrice(Canvas c) throws Exception {
		// Price of the last entry in the "KLine" set. Candle sets read the close, other sets the value.
		int lastIndex = ((IDataSet) (mData).getDataSetByLabel("KLine", true)).getEntryCount() - 1;
		float fPrice = 0;
		if (mData.getDataSetByLabel("KLine", true) instanceof CandleDataSet) {
			CandleEntry csEntry = (CandleEntry)((IDataSet) mData
					.getDataSetByLabel("KLine", true)).getEntryForIndex(lastIndex);
			fPrice = csEntry.getClose();
		} else {
			fPrice = ((IDataSet) mData.getDataSetByLabel("KLine", true))
					.getEntryForIndex(lastIndex).getVal();
		}

		Transformer candleTrans = this.getTransformer(((IDataSet) mData.getDataSetByLabel("KLine",
				true)).getAxisDependency());
		// Only the y slot carries a value, so only the pixel y of the price is used. The x slot
		// stays 0.
		float[] pricePos = new float[2];
		pricePos[1] = fPrice;
		candleTrans.pointValuesToPixel(pricePos);
		float y = pricePos[1];

		lastPriceMarker.setData(fPrice);
		Entry e = new Entry(fPrice, mData.getXValCount() - 1);
		lastPriceMarker.refreshContent(e, null);
		lastPriceMarker.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		lastPriceMarker.layout(0, 0, lastPriceMarker.getMeasuredWidth(),
				lastPriceMarker.getMeasuredHeight());
		// Keeps the label from being cut off at the top. For a marker 40 px high and a line at
		// y=10, the label is drawn at y=0 instead of y=-10. A negative y falls to the else branch.
		if (y < lastPriceMarker.getHeight() / 2 && y >= 0.0f) {// 如果y值 < 视图高度一半
			lastPriceMarker.draw(c, mViewPortHandler.contentRight(), 0);
		} else {
			lastPriceMarker.draw(c, mViewPortHandler.contentRight(), y
					- (lastPriceMarker.getHeight() / 2));
		}

		// Mutates the renderer's shared paint, so the color and the 15-on/15-off dash stay set on
		// it after this call.
		Paint paint = mRenderer.getPaintRender();
		paint.setColor(ChartThemeUtil.getInstance().color_chart_price);
		PathEffect effects = new DashPathEffect(new float[] { 15, 15, 15, 15 },
				1);
		paint.setPathEffect(effects);

		Path path = new Path();
		path.moveTo(mViewPortHandler.contentLeft(), y);
		path.lineTo(mViewPortHandler.contentRight(), y);
		c.drawPath(path, paint);
	}

	public void drawPriceMarker(String strPricename, float fPrice,
			int nDigits, Canvas c) {
		// A new marker view is inflated for every price line on every draw pass.
		MyMarkerView priceMarker = new MyMarkerView(context,
				R.layout.push_line_marker_view);

		Transformer candleTrans = this.getTransformer(((IDataSet) mData.getDataSetByLabel("KLine",
				true)).getAxisDependency());

		float[] pricePos = new float[2];
		pricePos[1] = fPrice;
		candleTrans.pointValuesToPixel(pricePos);
		float y = pricePos[1];

		priceMarker.setData(strPricename,
				DoubleConverter.roundByScale(fPrice, nDigits));
		priceMarker.setTextColor(
				ChartThemeUtil.getInstance().color_chart_price_open, 0);

		Entry e = new Entry(fPrice, mData.getXValCount() - 1);
		priceMarker.refreshContent(e, null);
		priceMarker.measure(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		priceMarker.layout(0, 0, priceMarker.getMeasuredWidth(),
				priceMarker.getMeasuredHeight());
		// Same top clamp as drawLastPrice, but the label sits at the content's left edge.
		if (y < priceMarker.getHeight() / 2 && y >= 0.0f) {// 如果y值 < 视图高度一半
			priceMarker.draw(c, mViewPortHandler.contentLeft(), 0);
		} else {
			priceMarker
					.draw(c, mViewPortHandler.contentLeft(), y - (priceMarker.getHeight() / 2));
		}

		Paint paint = mRenderer.getPaintRender();
		paint.setColor(ChartThemeUtil.getInstance().color_chart_price_open);
		PathEffect effects = new DashPathEffect(new float[] { 15, 15, 15, 15 },
				1);
		paint.setPathEffect(effects);

		Path path = new Path();
		// The dashed line starts at the label's width, measured from the view's left edge, and
		// runs to the content's right edge.
		path.moveTo(priceMarker.getWidth(), y);
		path.lineTo(mViewPortHandler.contentRight(), y);
		c.drawPath(path, paint);
	}

	private void drawPriceLines(Canvas c) {
		// Open-price lines need the last bar visible (nowPriceEnabled, set by checkLastVisible),
		// the open-price toggle and isMain().
		if (nowPriceEnabled && getOpenPriceState() && isMain()) {
			if (orderList != null) {
				if (orderList.size() == 0) {
					return;
				}
				for (int i = 0; i < orderList.size(); i++) {
					// Only a direction equal to TRADE_TYPE_BUY is labelled buy; every other value
					// is labelled sell. A missing key throws, which drawMarkers swallows.
					if (Integer.valueOf(orderList.get(i).get(
							"Direction")) == AppContances.TRADE_TYPE_BUY) {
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

		// The win prices get the win label and the profit prices get the profit label. Each is
		// drawn only when non-zero, using the same digits taken from the first order.
		if (nowPriceEnabled && getLossProfitPriceState() && isMain()) {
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

	/**
	 * nowPriceEnabled changes only when a listener is set. With 100 values, highest visible index
	 * 99 marks the last bar as shown, and 80 marks it as hidden.
	 */
	private void checkLastVisible() {
		int nAllCount = 0;
		nAllCount = getXValCount();
		int nHightest = getHighestVisibleXIndex();
		if (nHightest < nAllCount - 1 && chartStateListener != null) {
			chartStateListener.onLastBarHidden(true);
			nowPriceEnabled = false;
		}
		if (nHightest == nAllCount - 1 && chartStateListener != null) {
			chartStateListener.onLastBarHidden(false);
			nowPriceEnabled = true;
		}
	}

	@Override
	public void drawMarkers(Canvas c) {
		// Returning here leaves lastLowestIndex unchanged.
		if (this.getData().getXValCount() == 0) {
			return;
		}

		int xcount = getXValCount();

		getRendererXAxis().getTransformer();
		int lowest = getLowestVisibleXIndex();
		getRendererXAxis().getPaintAxisLabels();
		// modelList must hold at least as many models as there are x values up to the highest
		// visible index. Otherwise this throws, and it is not caught.
		int time = modelList.getKDataModels().get(getHighestVisibleXIndex()).priceTime;
		int count = getHighestVisibleXIndex() - getLowestVisibleXIndex();

		// Fires only when the lowest visible index moved since the previous pass. For a view of
		// 20..79 the count is 59.
		if ((lastLowestIndex != lowest) && (chartStateListener != null)) {
			chartStateListener.onVisibleRangeChanged(time, count);
		}

		// Scrolling back onto index 0 arms a one-shot reset. The next check fires listener.onLoadMore(0)
		// once and then clears the flag.
		if ((lastLowestIndex > lowest) && (lowest == 0)) {
			pendingReset = true;
		}

		if (xcount != 0 && listener != null && pendingReset) {
			pendingReset = false;
			listener.onLoadMore(0);
		}

		if (chartStateListener != null) {
			List<String> xVals = mData.getLineData() != null ? mData.getLineData().getXVals()
					: mData.getCandleData().getXVals();
			String strLowest = xVals.get(lowest);
			String strHighest = xVals
					.get(getHighestVisibleXIndex());
			chartStateListener.onVisibleLabels(strLowest, strHighest);
		}

		checkLastVisible();

		// Sends one more than the value count as the offset whenever the left edge has moved.
		if (chartStateListener != null && lastLowestIndex != lowest) {
			updateOffset(xcount + 1);
		}

		// 画多空线
		try {
			// Any exception here silently stops the remaining price lines for this pass.
			drawPriceLines(c);
		} catch (Exception e) {
		}

		// Updated before the highlight loop, whose early returns would otherwise skip it.
		lastLowestIndex = lowest;

		// 画最新价
		if (nowPriceEnabled && showCursor && isMain()) {
			try {
				drawLastPrice(c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// draw the marker that is displayed when a value is clicked on the
		// chart
		if (mDrawMarkerViews && valuesToHighlight()) {
			for (int j = 0; j < mIndicesToHighlight.length; j++) {
				Highlight h = mIndicesToHighlight[j];
				int index = mIndicesToHighlight[j].getXIndex();

				// 左边缘重置
				if (index < lowest && chartStateListener != null
						&& h.getValue() != Float.MAX_VALUE) {
					Highlight h2 = new Highlight(lowest, Float.MAX_VALUE,
							h.getDataIndex(), h.getDataSetIndex());
					chartStateListener.onHighlightSync(new Highlight[] { h2 });
					Highlight h3 = new Highlight(lowest, h.getValue(),
							h.getDataIndex(), h.getDataSetIndex());
					highlightValues(new Highlight[] { h3 });
					return;
				}

				// Each drawn highlight begins a reset and reports the cursor's offset and bar.
				// endReset runs only on a later pass with nothing highlighted, because the loop
				// ends with a return.
				if (chartStateListener != null) {
					needsRefresh = true;
					beginReset(true);

					updateOffset(index);
					updateLastPoint(index);
				}

				this.mIndicesToHighlight[j].getDataSetIndex();

				// The -1 applies only when mXAxis is null. Otherwise max is its mAxisMaximum itself.
				float max = mXAxis != null ? mXAxis.mAxisMaximum : (mData == null ? 0
						: mData.getXValCount()) - 1;
				// Skips indices beyond the axis maximum or beyond the part revealed so far by the
				// x animation phase.
				if (index > max || index > max * mAnimator.getPhaseX()) {
					continue;
				}

				Entry e = new Entry(this.mIndicesToHighlight[j].getValue(),
						index);

				if (e.getXIndex() != index) {
					continue;
				}

				// contains the calculated pixel points
				float[] ptAxis = getMarkerPosition(e, h);

				// Clamps the marker's x into the content rectangle, so markers for off-screen
				// points sit at the nearest edge.
				if (!mViewPortHandler.isInBoundsLeft(ptAxis[0])) {
					ptAxis[0] = mViewPortHandler.getContentRect().left;
				}
				if (!mViewPortHandler.isInBoundsRight(ptAxis[0])) {
					ptAxis[0] = mViewPortHandler.getContentRect().right;
				}

				rightMarker.setData(this.mIndicesToHighlight[j].getValue());
				// Bottom label text comes from the line data x values when present, otherwise from the candle data.
				if (mData.getLineData() != null) {
					bottomMarker.setData(mData.getLineData().getXVals()
							.get(this.mIndicesToHighlight[j].getXIndex()));
				} else {
					bottomMarker.setData(mData.getCandleData().getXVals()
							.get(this.mIndicesToHighlight[j].getXIndex()));
				}

				rightMarker.refreshContent(e, this.mIndicesToHighlight[j]);
				bottomMarker.refreshContent(e, this.mIndicesToHighlight[j]);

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

				if (getXAxis().isDrawLabelsEnabled()) {
					// For an 80 px wide label, x=30 pins it to the left edge. Near the right edge
					// it is aligned to contentRight. Otherwise it is centered on x, e.g. x=200
					// draws at 160.
					if (ptAxis[0] < bottomMarker.getWidth() / 2) {
						bottomMarker.draw(c, 0, mViewPortHandler.contentBottom());
					} else if (ptAxis[0] + bottomMarker.getWidth() / 2 > mViewPortHandler
							.contentRight()) {
						bottomMarker.draw(c, mViewPortHandler.contentRight()
								- bottomMarker.getWidth(), mViewPortHandler.contentBottom());
					} else {
						bottomMarker.draw(c, ptAxis[0]
								- bottomMarker.getWidth() / 2,
								mViewPortHandler.contentBottom());
					}
				}

				// Same top clamp as the last-price marker, applied to the highlighted point's y.
				if (ptAxis[1] < rightMarker.getHeight() / 2
						&& ptAxis[1] >= 0.0f) {// 如果y值 < 视图高度一半
					rightMarker.draw(c, mViewPortHandler.contentRight(), 0);
				} else {
					rightMarker.draw(c, mViewPortHandler.contentRight(), ptAxis[1]
							- (rightMarker.getHeight() / 2));
				}
			}
			return;
		}

		if (null != chartStateListener) {
			if (needsRefresh) {
				endReset();
				needsRefresh = false;
			}
		}
	}

	@HookPoint
	public void updateOffset(int offset) {
		chartStateListener.onOffsetChanged(offset);
		Log.e("curoffset", "" + offset);
	}

	@HookPoint
	private void updateLastPoint(int offset) {
		if (modelList != null
				&& modelList.getKDataModels().size() > offset) {
			double dPrePrice = 0;
			if (offset == 0) {
				dPrePrice = modelList.getKDataModels().get(offset).lastPrice;
			} else {
				dPrePrice = modelList.getKDataModels().get(offset - 1).lastPrice;
			}
			GTTKDataModel kData = modelList.getKDataModels().get(offset);
			chartStateListener.onCursorData(dPrePrice, kData);
		}
	}

	/**
	 * Every branch reads the candle data. It uses index 0 when candle or bar data exists, and
	 * otherwise the index equal to the line data's set count.
	 */
	private ICandleDataSet getSetData() {
		ICandleDataSet setData;

		if (chartData.getCandleData() != null) {
			setData = chartData
					.getCandleData().getDataSetByIndex(0);
		} else if (chartData.getBarData() != null) {
			setData = chartData
					.getCandleData().getDataSetByIndex(0);
		} else {
			int index = getLineData().getDataSetCount();
			setData = chartData
					.getCandleData().getDataSetByIndex(index);
		}

		return setData;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (chartStateListener != null) {
			chartStateListener.onChartTouch(event);
		}
		return super.onTouchEvent(event);
	}

	@HookPoint
	private void beginReset(boolean isKLine) {
		resetting = true;
		chartStateListener.onHighlightStart(isKLine);
	}

	@HookPoint
	private void endReset() {
		resetting = false;
		chartStateListener.onHighlightEnd();
	}
}
