/*
 * Drives two linked combined charts: a price chart and an indicator chart below it. The price
 * chart draws candles, candle data inside bar data, or a close-price line, as ChartConfig chooses,
 * with the main indicator lines on top. The lower chart draws the secondary indicator lines.
 * setChartData(StockData) does the full load: it builds CombinedData for each chart, keeps the
 * current zoom and scroll position, and aligns the right offsets of the two viewports. setSelected
 * appends one bar and setHighlight replaces the last one; both edit data that is already on the
 * charts, so a full load must come first. The kLineData field holds the last loaded data, and
 * applyChartData and clearChart rebuild from it.
 */
package app.chart.kline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.app.sdk.R;
import com.velvino.chart.charts.Chart;
import com.velvino.chart.output.customer.MyBottomMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyRightMarkerView;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTLineModel;

import com.velvino.chart.components.XAxis;
import com.velvino.chart.components.YAxis;
import com.velvino.chart.data.BarData;
import com.velvino.chart.data.CandleData;
import com.velvino.chart.data.CandleDataSet;
import com.velvino.chart.data.CandleEntry;
import com.velvino.chart.data.ChartData;
import com.velvino.chart.data.Entry;
import com.velvino.chart.data.CombinedData;
import com.velvino.chart.data.LineData;
import com.velvino.chart.data.LineDataSet;
import com.velvino.chart.highlight.Highlight;
import com.velvino.chart.interfaces.datasets.ICandleDataSet;
import com.velvino.chart.interfaces.datasets.ILineDataSet;
import chart.data.KLineItem;
import chart.data.StockData;
import chart.renderer.ChartSyncListener;
import chart.renderer.YAxisRenderer;
import com.velvino.chart.utils.Utils;
import com.velvino.chart.utils.ViewPortHandler;

import gw.com.sdk.app.GTConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.StringFormatter;

/**
 * Implements KLineChartView by turning StockData and single KLineItem updates into chart data
 * sets, scale settings and scroll positions for the two charts passed to the constructor.
 */
public class KLineChartPresenter implements KLineChartView {

    /**
     * Tag and prefix put in front of every Logger.i message that the methods below write.
     */
    public static String logTag = "g";
    public static String logPrefix = "class=" + KLineChartPresenter.logTag + " method=";
    /**
     * Description: 上图
     */
    public MyCombinedChart mainChart;
    /**
     * Description: 下图
     */
    public MyCombinedChart subChart;

    public Context context;
    /**
     * Number of x items meant to span the view width. It starts at 36, a full load recomputes it
     * from the current zoom, and calcItemWidth divides by it.
     */
    public float showNumber = 36;
    /**
     * Item count each chart had after its last full load. setChartData uses the difference from
     * the new count to choose where to scroll.
     */
    public int mainDataCount = 0, subDataCount = 0;
    public float zoomOffset = 0;

    /**
     * setupChart overwrites these fields for each chart it configures. The constructor configures
     * subChart last, so afterwards they hold the sub chart's axes.
     */
    public XAxis xAxis;
    public YAxis leftAxis, rightAxis;

    /**
     * One set of markers is created once and handed to both charts, so the two charts show the
     * same marker views.
     */
    public MyRightMarkerView mainMarker, subMarker;
    public MyBottomMarkerView bottomMarker;
    /**
     * Shared price format, "#0.00" until setDecimalDigits replaces it. setDataCount passes it on
     * to both charts and the markers.
     */
    public DecimalFormat valueFormat;

    /**
     * Last StockData given to a full load. buildLineSets, applyChartData and clearChart read from
     * it, and setIndicatorVisible swaps its indicator models in place.
     */
    public StockData kLineData;

    /**
     * Offset of the last full load. formatXLabel uses it to pick the label format for appended
     * bars, and a change resets both data counts in setChartData.
     */
    public int lastTimeType = 0;

    /**
     * The order matters here: both charts are styled, gesture and selection listeners are bound,
     * and then the markers are built with the default two-decimal format.
     */
    public KLineChartPresenter(Context context, MyCombinedChart mainChart, MyCombinedChart subChart) {
        this.context = context;
        this.mainChart = mainChart;
        this.subChart = subChart;
        setupChart(this.mainChart);
        setupChart(this.subChart);
        bindChartListeners();
        //默认设置2位小数
        this.valueFormat = new DecimalFormat("#0.00");

        mainMarker = new MyRightMarkerView(this.context,
                R.layout.mymarkerview, valueFormat);
        subMarker = new MyRightMarkerView(this.context,
                R.layout.mymarkerview, valueFormat);
        bottomMarker = new MyBottomMarkerView(this.context,
                R.layout.mymarkerview);
        // Both charts get the same three marker instances; updateMarker later passes them the data
        // of the chart being loaded.
        mainChart.setMarker(mainMarker, bottomMarker, subMarker);
        this.subChart.setMarker(mainMarker, bottomMarker, subMarker);
    }

    public static MyCombinedChart getSubChart(KLineChartPresenter chartPresenter) {
        return chartPresenter.subChart;
    }


    public static MyCombinedChart getMainChart(KLineChartPresenter chartPresenter) {
        return chartPresenter.mainChart;
    }


    /**
     * Each chart's gestures are forwarded to the other through ChartSyncListener, so dragging or
     * zooming one chart moves both. Value selection is handled by different listeners on the main
     * chart and the sub chart.
     */
    private void bindChartListeners() {
        this.mainChart.setOnChartGestureListener(
                new ChartSyncListener(this.mainChart, new Chart[]{this.subChart}));
        this.mainChart.setOnChartValueSelectedListener(new KLineSelectListener(this));
        this.subChart.setOnChartGestureListener(
                new ChartSyncListener(this.subChart, new Chart[]{this.mainChart}));
        this.subChart.setOnChartValueSelectedListener(new KLineHighlightListener(this));
    }

    /**
     * Turns the item count into a touch-matrix x scale that fits showNumber items in the view. For
     * example, 360 items with showNumber 36 give a scale of 10.
     */
    private float calcItemWidth(int xValueCount) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",size=" + xValueCount);
        return xValueCount / showNumber;
    }

    public static KLineChartPresenter create(Context context, MyCombinedChart mainChart, MyCombinedChart subChart) {
        return new KLineChartPresenter(context, mainChart, subChart);
    }

    /**
     * Makes one label per K item from its priceTime. Offsets 7, 6 and 5 use secondToDate2. Offsets
     * 38, 37, 4, 3, 2, 1 and 35 use secondToDate3. Any other offset adds no label at all, so the
     * list comes back empty and the chart data built from it has no x values.
     */
    public ArrayList<String> buildXLabels(StockData mData) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        ArrayList<String> xLables = new ArrayList<>();
        for (int i = 0; i < mData.getKDataModels().size(); i++) {
            if (mData.getOffset() == 7) {
                xLables.add(StringFormatter.instance().secondToDate2(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 6) {
                xLables.add(StringFormatter.instance().secondToDate2(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 5) {
                xLables.add(StringFormatter.instance().secondToDate2(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 38) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 37) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 4) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 3) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 2) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 1) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            } else if (mData.getOffset() == 35) {
                xLables.add(StringFormatter.instance().secondToDate3(mData.getKDataModels().get(i).priceTime));
            }
        }
        return xLables;
    }


    /**
     * Description: 初始化图
     *
     * @param lineChart
     */
    private void setupChart(MyCombinedChart lineChart) {
        // Shared styling applied to both charts: a thin themed border, no description, horizontal
        // drag and pinch zoom, no vertical scaling, and y bounds recomputed from the visible
        // range.
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(0.5f);
        lineChart.setMinOffset(0.0f);
        lineChart.setExtraRightOffset(5.0F);
        lineChart.setExtraBottomOffset(15f);
        lineChart.setBorderColor(ChartThemeUtil.getInstance().color_line);
        lineChart.setDescription("");
        lineChart.setDragEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false); //关闭双击放大缩小功能

        lineChart.setPinchZoom(true);
        // 控制控制台的log输出
        lineChart.setLogEnabled(false);

        /** Description: 图例 设置成不显示 */
        lineChart.getLegend().setEnabled(false);

        /** Description: X轴 初始化 */
        xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(true); //启用网格线
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // Alpha 0 makes the x labels fully transparent. They are still laid out, and
        // setExtraBottomOffset keeps the room for them.
        xAxis.setTextColor(Color.argb(0, 255, 255, 255));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴的标签的位置
        xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);

        /** Description: Y轴(左) 初始化 */
        leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawLabels(false); //不绘制左Y轴标签
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false); //不启用左Y轴网格线
        leftAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
        leftAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//左Y轴标签的位置，分别为INSIDE_CHART、OUTSIDE_CHART、BOTH_SIDED

        /** Description: Y轴(右) 初始化 */
        rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawLabels(true);//绘制右Y轴标签
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(true);//启用Y轴网格线
        rightAxis.setTextColor(ChartThemeUtil.getInstance().color_text);//设置标签的颜色
        rightAxis.setGridColor(ChartThemeUtil.getInstance().color_line);//设置网格线颜色
        rightAxis.setLabelPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//右Y轴标签的位置，分别为INSIDE_CHART、OUTSIDE_CHART、BOTH_SIDED
        rightAxis.setGridDashedLine(3f, 4f, 0f); //网格虚线
        rightAxis.setLabelCount(5, true);//设置右Y轴标签的个数
        // Replaces the right-axis renderer with this package's YAxisRenderer, built on the chart's
        // own viewport handler and right-side transformer.
        lineChart.setRendererRightYAxis(new YAxisRenderer(lineChart.getViewPortHandler(), rightAxis, lineChart.getTransformer(YAxis.AxisDependency.RIGHT)));
        lineChart.setDragDecelerationEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.2f);//控制惯性的长度
    }

    /**
     * 蜡烛数据
     *
     * @param mData
     * @return
     */
    public CandleData buildCandleData(StockData mData) {
        // Each K item becomes one candle at x = its list index, holding high, low, open and last
        // price cast from double to float. An empty model list gives an empty data set.
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        List<CandleEntry> yVals = new ArrayList<CandleEntry>();
        CandleEntry entry;
        for (int i = 0; i < mData.getKDataModels().size(); i++) {
            entry = new CandleEntry(i, (float) mData.getKDataModels().get(i).highPrice, (float) mData.getKDataModels().get(i).lowPrice, (float) mData.getKDataModels().get(i).openPrice, (float) mData.getKDataModels().get(i).lastPrice);
            yVals.add(entry);
        }
        CandleDataSet barDataSet = new CandleDataSet(yVals, "KLine");
        barDataSet.setDrawHorizontalHighlightIndicator(false);
        barDataSet.setDrawVerticalHighlightIndicator(false);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);//颜色
        barDataSet.setDrawValues(false);
        barDataSet.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
        barDataSet.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
        barDataSet.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
        barDataSet.setShadowWidth(.5f);
        barDataSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        // With the keephollowklineshow setting on, rising candles are drawn as outlines only;
        // falling candles are always filled.
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            barDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            barDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        barDataSet.setShadowColorSameAsCandle(true);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The x labels are rebuilt here rather than reused from the caller, so they follow the
        // same offset rules as the outer CombinedData.
        CandleData kLineData = new CandleData(buildXLabels(mData), barDataSet);
        return kLineData;
    }

    /**
     * 柱状图数据
     *
     * @param mData
     * @return
     */
    public BarData buildBarData(StockData mData) {
        // Builds the same candle entries as buildCandleData and wraps the candle data set in
        // BarData instead of CandleData.
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        List<CandleEntry> yVals = new ArrayList<CandleEntry>();
        CandleEntry entry;
        for (int i = 0; i < mData.getKDataModels().size(); i++) {
            entry = new CandleEntry(i, (float) mData.getKDataModels().get(i).highPrice, (float) mData.getKDataModels().get(i).lowPrice, (float) mData.getKDataModels().get(i).openPrice, (float) mData.getKDataModels().get(i).lastPrice);
            yVals.add(entry);
        }
        CandleDataSet barDataSet = new CandleDataSet(yVals, "KLine");
        barDataSet.setDrawHorizontalHighlightIndicator(false);
        barDataSet.setDrawVerticalHighlightIndicator(false);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);//颜色
        barDataSet.setDrawValues(false);
        // setShowCandleBar(false) is the only styling that differs from buildCandleData, apart
        // from the highlight colour.
        barDataSet.setShowCandleBar(false);
        barDataSet.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
        barDataSet.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
        barDataSet.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
        barDataSet.setShadowWidth(.5f);
        barDataSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            barDataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            barDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        barDataSet.setShadowColorSameAsCandle(true);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // This BarData holds a CandleDataSet, which is why setSelected and rebuildKLineData cast
        // the bar data's first set to ICandleDataSet.
        BarData barData = new BarData(buildXLabels(mData), barDataSet);
        return barData;
    }

    private List<ILineDataSet> buildLineSets(StockData dataParse) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse);
        List<ILineDataSet> mLineSets = new ArrayList<ILineDataSet>();
        // y轴的数据集合
        List<Entry> mKLineValues = new ArrayList<>();
        Entry mPriceEntry;
        // The points come from the kLineData field, not the parameter. Every caller shown passes
        // that same object, so the two agree. One entry per item holds lastPrice at x = index, and
        // the set is labelled "KLine"; setSelected and rebuildKLineData look it up by that label.
        for (int i = 0; i < kLineData.getKDataModels().size(); i++) {
            double new_price = kLineData.getKDataModels().get(i).lastPrice;
            mPriceEntry = new Entry((float) new_price, i);
            mKLineValues.add(mPriceEntry);
        }
        // y轴的数据
        LineDataSet mKLineDataSet = new LineDataSet(mKLineValues, "KLine");
        mKLineDataSet.setMode(LineDataSet.DrawMode.LINEAR);
        mKLineDataSet.setColor(Color.BLACK);// 黑色的线
        mKLineDataSet.setDrawCircles(false);
        mKLineDataSet.setDrawValues(false);
        mKLineDataSet.setDrawHorizontalHighlightIndicator(false);
        mKLineDataSet.setDrawVerticalHighlightIndicator(false);
        mKLineDataSet.setHighlightEnabled(false);
        mKLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);//显示左轴 左边 Y轴
        mKLineDataSet.setLineWidth(.5f);//线宽
        mLineSets.add(mKLineDataSet);
        return mLineSets;
    }

    /**
     * Builds one LineDataSet per indicator line, from the main or the secondary indicator model as
     * chosen by the flag. An empty line list gives LineData with no sets.
     */
    private LineData buildIndicatorSets(StockData dataParse, boolean mainIndicators) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse + ",main=" + mainIndicators);
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        List<Entry> yVals;
        GTTIndicatorsModel indicatorsModel;
        LineDataSet setComp;

        if (mainIndicators) {
            indicatorsModel = dataParse.getIndicatorModel();
        } else {
            indicatorsModel = dataParse.getSecondaryIndicatorModel();
        }

        for (int z = 0; z < indicatorsModel.mLineList.size(); z++) {
            yVals = new ArrayList<>();
            int iSize = 0;
            int kCount = dataParse.getKDataModels().size();

            // 指标数据与K线右端对齐
            iSize = kCount - indicatorsModel.mLineList.get(z).mLineData.mLines.size();
            for (int i = 0; i < indicatorsModel.mLineList.get(z).mLineData.mLines.size() + iSize; i++) {
                if (i < iSize) {
                    continue;
                }
                double lastPrice = indicatorsModel.mLineList.get(z).mLineData.mLines.get(i - iSize);
                Entry value = new Entry((float) lastPrice, i);
                yVals.add(value);
            }

            setComp = new LineDataSet(yVals, indicatorsModel.mLineList.get(z).mName);
            // mType 0 draws a line, 3 draws dots and 6 draws sticks; any other type keeps the data
            // set's default mode.
            if (indicatorsModel.mLineList.get(z).mType == 0) { // 线
                setComp.setMode(LineDataSet.DrawMode.LINEAR);
            } else if (indicatorsModel.mLineList.get(z).mType == 3) { //点
                setComp.setMode(LineDataSet.DrawMode.CIRCLE);
            } else if (indicatorsModel.mLineList.get(z).mType == 6) { //柱状图
                setComp.setMode(LineDataSet.DrawMode.STICK);
            }
            setComp.setColor(indicatorsModel.mLineList.get(z).mColor);
            setComp.setDrawCircles(false);
            setComp.setDrawValues(false);
            // Only the first line of each model can be highlighted and draws the crosshair
            // indicators, so a selection tracks that line's values.
            if (z == 0) {
                setComp.setDrawHorizontalHighlightIndicator(true);
                setComp.setDrawVerticalHighlightIndicator(true);
                setComp.setHighlightEnabled(true);
            } else {
                setComp.setDrawHorizontalHighlightIndicator(false);
                setComp.setDrawVerticalHighlightIndicator(false);
                setComp.setHighlightEnabled(false);
            }
            setComp.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
            setComp.setAxisDependency(YAxis.AxisDependency.LEFT);//显示左轴 左边 Y轴
            setComp.setLineWidth(0.5f);//线宽
            dataSets.add(setComp);
        }
        LineData clData = new LineData(buildXLabels(dataParse), dataSets);
        return clData;
    }

    @Override
    public void setStartTime(int offset) {

    }

    /**
     * 设置小数位数
     *
     * @param digits 保留小数点
     */
    @Override
    public void setDecimalPoint(int digits) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + digits);
        // 初始化
        setDataCount(digits);
        //设置右Y轴标签格式
        mainChart.getAxisRight().setValueFormatter(new KLinePriceFormatter(this));
        subChart.getAxisRight().setValueFormatter(new KLineAmountFormatter(this));
    }

    /**
     * 设置数据
     */
    public void setChartData(StockData mData, MyCombinedChart mChart, boolean mainLine) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData + ",main=" + mainLine);

        // A data count that is not smaller than the new size is reset to 0. That makes the scroll
        // step below jump to the newest item.
        if (mainLine && mainDataCount >= mData.getKLineItems().size()) {
            mainDataCount = 0;
        } else if (!mainLine && subDataCount >= mData.getKLineItems().size()) {
            subDataCount = 0;
        }
        // When the chart already has data, showNumber is recomputed from the current zoom so a
        // reload keeps it: 360 x values at scaleX 10 give 36 visible items. The sub chart is
        // measured while it is visible, and only the main-chart pass updates showNumber.
        if (mChart.getData() != null && mChart.getData().getXValCount() != 0) {
            if (mainLine) {
                if (subChart.getVisibility() == View.VISIBLE) {
                    //get xCount to calculate gap of prices
                    int xCount = subChart.getData().getXValCount();
                    //页面中显示x label的个数
                    showNumber = xCount / subChart.getScaleX();
                } else if (subChart.getVisibility() != View.VISIBLE) {
                    //get xCount to calculate gap of prices
                    int xCount = mainChart.getData().getXValCount();
                    //页面中显示x label的个数
                    showNumber = xCount / mainChart.getScaleX();
                }
            }
        } else {
            // A chart with no data, or with zero x values, falls back to the default of 36 visible
            // items.
            showNumber = 36;
        }

        // With no items the method stops after setting the no-data text. kLineData, the chart data
        // and both counters stay as they were.
        if (mData.getKLineItems().size() == 0) {
            mChart.setNoDataText("暂无数据");
            return;
        }

        Logger.e("debugChart", "showNumber=" + showNumber);// 打印*

        // From here on kLineData points at this data, which buildLineSets and the later rebuild
        // methods depend on.
        kLineData = mData;// 当前的分时数据


        ArrayList<String> xLabels = buildXLabels(mData);
        CombinedData combinedData = new CombinedData(xLabels);
        if (mainLine) {
            // The renderer type picks the price data kind. Line mode appends the "KLine"
            // close-price set after the indicator sets in one LineData and switches the x axis to
            // line-chart mode.
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                combinedData.setBarData(buildBarData(mData));
                combinedData.setLineData(buildIndicatorSets(mData, mainLine));
                mainChart.getXAxis().setLineChartMode(false);
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                combinedData.setCandleData(buildCandleData(mData));
                combinedData.setLineData(buildIndicatorSets(mData, mainLine));
                mainChart.getXAxis().setLineChartMode(false);
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData indicatorSets = buildIndicatorSets(mData, mainLine);
                indicatorSets.getDataSets().addAll(buildLineSets(mData));
                combinedData.setLineData(indicatorSets);
                mainChart.getXAxis().setLineChartMode(true);
            }

            // 设置是否游标显示出来
            mChart.setShowCursor(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            // 设置是否隐藏开盘价水平线
            mChart.setOpenPriceState(GTConfig.instance().getBooleanValue("prefOpenLineShow", true));
            // 设置是否隐止损和止盈线
            mChart.setLossProfitPriceState(GTConfig.instance().getBooleanValue("prefLossAndProfitLine", true));
            //设置右Y轴标签的个数
            rightAxis.setLabelCount(5, true);
        } else {
            combinedData.setLineData(buildIndicatorSets(mData, mainLine));
            // Marks this chart as the secondary chart before its data is set.
            mChart.setMain(false);
            //设置右Y轴标签的个数
            rightAxis.setLabelCount(2, true);
        }
        ViewPortHandler mHandler = mChart.getViewPortHandler();

        // The scale bounds come from the label count: 360 labels give a maximum of 14.4 (360/25)
        // and a minimum of about 1.93 (360/187). itemWidth 10 falls between them.
        float itemWidth = calcItemWidth(xLabels.size());
        boolean mScroll = false;

        // The same scale setup runs before setData when the sub chart has no data yet or more x
        // values than the new item count, and after setData otherwise.
        if (subChart.getData() == null || subChart.getData().getXValCount() > mData.getKLineItems().size()) {
            mHandler.setMaxScaleX(xLabels.size() / 25f);//  最大缩放倍数
            mHandler.setMinScaleX(xLabels.size() / 187f);//  最小缩放倍数
            mHandler.getTouchMatrix().setScale(itemWidth, 1f);// 缩放至指定数值
            mScroll = true;
        }

        mChart.setData(combinedData);// 绘制数据集
        updateMarker(mChart);
        if (!mScroll) {
            mHandler.setMaxScaleX(xLabels.size() / 25f);//  最大缩放倍数
            mHandler.setMinScaleX(xLabels.size() / 187f);//  最小缩放倍数
            mHandler.getTouchMatrix().setScale(itemWidth, 1f);// 缩放至指定数值
        }
        // Scrolls to x = newSize - previousCount - 1. A first load with 120 items goes to 119, the
        // newest. A reload that grows from 100 to 120 items goes to 19. The new size is then
        // stored for the next load.
        if (mainLine) {
            mChart.moveViewToX(mData.getKLineItems().size() - mainDataCount - 1f);
            mainDataCount = mData.getKLineItems().size();
        } else {
            mChart.moveViewToX(mData.getKLineItems().size() - subDataCount - 1f);
            subDataCount = mData.getKLineItems().size();
        }
    }

    private void syncViewPorts() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The mLeftOffset names hold right offsets. The charts are compared by right offset only.
        float mTopOffset = mainChart.getViewPortHandler().offsetTop();
        float mLeftOffset = mainChart.getViewPortHandler().offsetRight();
        float mLeftOffset2 = subChart.getViewPortHandler().offsetRight();
        float mBottomOffset = mainChart.getViewPortHandler().offsetBottom();
        subChart.getViewPortHandler().offsetBottom();
        float mTopOffset2 = subChart.getViewPortHandler().offsetTop();

        // 上下两图右侧偏移对齐
        if (mLeftOffset2 < mLeftOffset) {
            // Example: a main right offset of 120 px and a sub offset of 90 px set both viewports
            // to a right offset of 120 px and give the main chart an extra right offset of 30 px
            // converted to dp. Equal offsets change nothing. Both charts take the main chart's
            // bottom offset and a left offset of 0.
            float dis = mLeftOffset - mLeftOffset2;
            dis = Utils.convertPixelsToDp(dis);
            mainChart.setExtraRightOffset(dis);
            mainChart.setViewPortOffsets(0.0f, mTopOffset, mLeftOffset, mBottomOffset);
            subChart.setViewPortOffsets(0.0f, mTopOffset2, mLeftOffset, mBottomOffset);
        } else if (mLeftOffset2 > mLeftOffset) {
            float dis = (mLeftOffset2 - mLeftOffset);
            dis = Utils.convertPixelsToDp(dis);
            subChart.setExtraRightOffset(dis);
            mainChart.setViewPortOffsets(0.0f, mTopOffset, mLeftOffset2, mBottomOffset);
            subChart.setViewPortOffsets(0.0f, mTopOffset2, mLeftOffset2, mBottomOffset);
        }
    }

    private void updateMarker(MyCombinedChart mChart) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Passes the markers the data just set on this chart, plus kLineData, so they can show
        // values for the selected index.
        mChart.setMarker(mainMarker, bottomMarker, subMarker, mChart.getData(), kLineData);
    }


    /**
     * 设置小数位数
     *
     * @param paramInt
     */
    private void setDecimalDigits(int paramInt) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + paramInt);
        // Builds a pattern with paramInt zeros after the point: 3 gives "#0.000", and 0 gives
        // "#0".
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < paramInt; i++)
            localStringBuilder.append("0");
        if (paramInt == 0)
            this.valueFormat = new DecimalFormat("#0");
        else
            this.valueFormat = new DecimalFormat("#0." + localStringBuilder.toString());
    }

    /**
     * 追加一根新的K线数据
     */
    @Override
    public void setSelected(KLineItem kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean + ",mainIndicatorsModel=" + mainIndicatorsModel + ",secondIndicatorsModel=" + secondIndicatorsModel);
        // The tick goes to the main chart before the date is reformatted, so addTick receives the
        // item with its raw date string.
        mainChart.addTick(kLineBean);
        // kLineBean.date must hold epoch seconds as a decimal string. It is replaced in place by
        // the formatted label, so passing the same item a second time makes Long.parseLong throw.
        // A lastTimeType outside the known offsets gives a null label.
        kLineBean.date = formatXLabel(Long.parseLong(kLineBean.date));//将时间戳转为字符串格式
        CombinedData combinedData = mainChart.getData();
        // The new label is added to the outer CombinedData and then to the child data of each
        // kind, so all of them keep the same x count.
        combinedData.addXValue(kLineBean.date);

        ChartData barData;
        CandleEntry candleEntry;

        // The new candle goes at the last x index, which is the one just added. Bar mode does the
        // same, because its BarData holds a CandleDataSet.
        if (combinedData.getCandleData() != null) {
            barData = combinedData.getCandleData();
            barData.addXValue(kLineBean.date);
            int lastIndex = barData.getXVals().size() - 1;
            candleEntry = new CandleEntry(lastIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) barData.getDataSets().get(0)).addEntry(candleEntry);
        } else if (combinedData.getBarData() != null) {
            barData = combinedData.getBarData();
            barData.addXValue(kLineBean.date);
            int lastIndex = barData.getXVals().size() - 1;
            candleEntry = new CandleEntry(lastIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) barData.getDataSets().get(0)).addEntry(candleEntry);
        } else {
            ChartData lineData;
            lineData = combinedData.getLineData();
            lineData.addXValue(kLineBean.date);
            int lastIndex = lineData.getXVals().size() - 1;
            // In line mode the close price is appended to the data set labelled "KLine"; the line
            // data already received the new x value here.
            Entry val = new Entry(kLineBean.close, lastIndex);
            ((ILineDataSet) lineData.getDataSetByLabel("KLine", true)).addEntry(val);
        }

        ChartData lineData;
        lineData = combinedData.getLineData();
        // The line data gets the new x value here only in candle or bar mode, because line mode
        // added it above, and adding it twice would shift every index.
        if (combinedData.getCandleData() != null || combinedData.getBarData() != null) {
            lineData.addXValue(kLineBean.date);
        }

        // For each main indicator line, the newest value is appended at the last x index of the
        // set found by name. A line with no points is skipped.
        for (GTTLineModel lineMode : mainIndicatorsModel.mLineList) {
            String name = lineMode.mName;
            int lastIndex = lineData.getXVals().size() - 1;
            int size = lineMode.mLineData.mLines.size() - 1;
            if (size == -1) {
                continue;
            }
            double lastPrice = lineMode.mLineData.mLines.get(size);
            Entry val = new Entry((float) lastPrice, lastIndex);
            ((ILineDataSet) lineData.getDataSetByLabel(name, true)).addEntry(val);
        }

        mainChart.notifyDataSetChanged();
        mainChart.invalidate();
        // Any exception while updating the sub chart is caught and dropped, so the main chart's
        // append stays in place even if the sub chart has no data.
        try {
            combinedData = subChart.getData();
            String x_val_switch = kLineBean.date;
            combinedData.addXValue(x_val_switch);
            lineData = combinedData.getLineData();
            lineData.addXValue(x_val_switch);

            // Unlike the main loop, this loop does not skip empty series: get(-1) throws, and the
            // catch below ends the sub chart update.
            for (GTTLineModel lineMode : secondIndicatorsModel.mLineList) {
                String name = lineMode.mName;
                int lastIndex = lineData.getXVals().size() - 1;
                int size = lineMode.mLineData.mLines.size() - 1;
                double lastPrice = lineMode.mLineData.mLines.get(size);
                Entry val = new Entry((float) lastPrice, lastIndex);
                ((ILineDataSet) lineData.getDataSetByLabel(name, true)).addEntry(val);
            }
            subChart.notifyDataSetChanged();
            subChart.invalidate();
        } catch (Exception localException) {
        }
    }

    /**
     * 该方法用于实时更新数据
     *
     * @param kLineBean
     * @param mainIndicatorsModel
     * @param secondIndicatorsModel
     */
    private void rebuildKLineData(KLineItem kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        // Replaces the last point instead of appending: removeLast and then addEntry at the
        // current last x index, so the x count does not change. Nothing here calls
        // notifyDataSetChanged or invalidate.
        CombinedData combinedData = mainChart.getData();
        ChartData barData;
        CandleEntry candleEntry;
        if (combinedData.getCandleData() != null) {
            barData = combinedData.getCandleData();
            int lastIndex = barData.getXVals().size() - 1;
            candleEntry = new CandleEntry(lastIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) barData.getDataSets().get(0)).removeLast();
            ((ICandleDataSet) barData.getDataSets().get(0)).addEntry(candleEntry);
        } else if (combinedData.getBarData() != null) {
            barData = combinedData.getBarData();
            int lastIndex = barData.getXVals().size() - 1;
            candleEntry = new CandleEntry(lastIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) barData.getDataSets().get(0)).removeLast();
            ((ICandleDataSet) barData.getDataSets().get(0)).addEntry(candleEntry);
        } else {
            ChartData lineData;
            lineData = combinedData.getLineData();
            int lastIndex = lineData.getXVals().size() - 1;
            Entry val = new Entry(kLineBean.close, lastIndex);
            ((ILineDataSet) lineData.getDataSetByLabel("KLine", true)).removeLast();
            ((ILineDataSet) lineData.getDataSetByLabel("KLine", true)).addEntry(val);
        }

        // Each main indicator set found by name is cleared and refilled from its full series,
        // right-aligned to the outer x count, with the same offset rule as buildIndicatorSets.
        ChartData lineData = combinedData.getLineData();
        int lastIndex;
        for (GTTLineModel lineMode : mainIndicatorsModel.mLineList) {
            String name = lineMode.mName;
            ((ILineDataSet) lineData.getDataSetByLabel(name, true)).clear();
            lastIndex = combinedData.getXValCount() - lineMode.mLineData.mLines.size();
            for (int i = 0; i < lineMode.mLineData.mLines.size() + lastIndex; i++) {
                if (i >= lastIndex) {
                    double lastPrice = lineMode.mLineData.mLines.get(i - lastIndex);
                    Entry val = new Entry((float) lastPrice, i);
                    ((ILineDataSet) lineData.getDataSetByLabel(name, true)).addEntry(val);
                }
            }
        }

        // The sub chart's indicator sets are rebuilt the same way, aligned to the sub chart's own
        // x count.
        combinedData = subChart.getData();
        lineData = combinedData.getLineData();

        for (GTTLineModel lineMode : secondIndicatorsModel.mLineList) {
            String name = lineMode.mName;
            ((ILineDataSet) lineData.getDataSetByLabel(name, true)).clear();
            lastIndex = combinedData.getXValCount() - lineMode.mLineData.mLines.size();
            for (int i = 0; i < lineMode.mLineData.mLines.size() + lastIndex; i++) {
                if (i >= lastIndex) {
                    double lastPrice = lineMode.mLineData.mLines.get(i - lastIndex);
                    Entry val = new Entry((float) lastPrice, i);
                    ((ILineDataSet) lineData.getDataSetByLabel(name, true)).addEntry(val);
                }
            }
        }
    }

    @Override
    public void setDataCount(int paramInt) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + paramInt);
        // The new format goes to both charts' value formatters and the markers. The markers were
        // built with the old format in the constructor, so setMarkerFormat is what updates them.
        setDecimalDigits(paramInt);
        //设置右Y轴标签格式
        this.mainChart.getAxisRight().setValueFormatter(new KLinePriceFormatter(this));
        this.subChart.getAxisRight().setValueFormatter(new KLineIndexFormatter(this));
        this.mainChart.setValueFormat(this.valueFormat);
        this.subChart.setValueFormat(this.valueFormat);
        // both charts share the markers
        this.mainChart.setMarkerFormat(this.valueFormat);
    }

    private String formatDate(long paramLong) {
        // Timestamps are in seconds and are multiplied by 1000 for Date. A new SimpleDateFormat is
        // made on each call, so the device's default time zone applies.
        Date localDate = new Date(1000L * paramLong);
        return new SimpleDateFormat("yyyy/MM/dd").format(localDate);
    }

    private String formatDateTime(long paramLong) {
        Date localDate = new Date(1000L * paramLong);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(localDate);
    }

    private String formatXLabel(long paramLong) {
        // Offsets 7, 6 and 5 give a date-only label. Offsets 38, 37, 4, 3, 2, 1 and 35 give date
        // and time. Any other offset returns null.
        if (this.lastTimeType == 7)
            return formatDate(paramLong);
        if (this.lastTimeType == 6)
            return formatDate(paramLong);
        if (this.lastTimeType == 5)
            return formatDate(paramLong);
        if (this.lastTimeType == 38)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 37)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 4)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 3)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 2)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 1)
            return formatDateTime(paramLong);
        if (this.lastTimeType == 35)
            return formatDateTime(paramLong);
        return null;
    }

    /**
     * 设置新数据，用于重新初始化
     *
     * @param mData
     */
    @Override
    public void setChartData(StockData mData) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        // Clears any highlight on both charts before the data under them is replaced.
        mainChart.highlightValue((Highlight) null);
        subChart.highlightValue((Highlight) null);
        // A new offset resets both counts to 0, so both charts scroll to the newest item instead
        // of keeping their place.
        if (mData.getOffset() != lastTimeType) {
            lastTimeType = mData.getOffset();
            mainDataCount = 0;
            subDataCount = 0;
        }
        // The main chart loads first, because its pass computes showNumber and the scale that the
        // sub chart's pass reuses. The viewports are aligned after each chart's data is set.
        setChartData(mData, mainChart, true);
        syncViewPorts();
        setChartData(mData, subChart, false);
        syncViewPorts();
    }

    @Override
    public void setHighlight(KLineItem kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        // Replaces the last bar and all indicator values, then hands the item to the main chart's
        // replaceLastTick.
        rebuildKLineData(kLineBean, mainIndicatorsModel, secondIndicatorsModel);
        mainChart.replaceLastTick(kLineBean);
    }

    @Override
    public void setIndicatorVisible(GTTIndicatorsModel indicatorsModel, boolean main) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",indicatorsModel=" + indicatorsModel + ",main=" + main);
        // Does nothing until a full load has set kLineData, or if no model is given. Otherwise it
        // swaps the model into kLineData and rebuilds only the chart it belongs to.
        if (indicatorsModel != null && kLineData != null) {
            if (main) {
                kLineData.setIndicatorModel(indicatorsModel);
                applyChartData(mainChart, true);
            } else {
                kLineData.setSecondaryIndicatorModel(indicatorsModel);
                applyChartData(subChart, false);
            }
        }
    }

    @Override
    public void resetSelection() {

    }

    private void applyChartData(MyCombinedChart myCombinedChart, boolean main) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",myCombinedChart=" + myCombinedChart + ",main=" + main);
        // Rebuilds the chart's whole CombinedData from kLineData with the same renderer choice as
        // setChartData. Scale, scroll, counters and markers are left as they are.
        ArrayList<String> xLabels = buildXLabels(kLineData);
        CombinedData combinedData = new CombinedData(xLabels);
        if (main) {
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                combinedData.setBarData(buildBarData(kLineData));
                combinedData.setLineData(buildIndicatorSets(kLineData, main));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                combinedData.setCandleData(buildCandleData(kLineData));
                combinedData.setLineData(buildIndicatorSets(kLineData, main));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData indicatorSets = buildIndicatorSets(kLineData, true);
                indicatorSets.getDataSets().addAll(buildLineSets(kLineData));
                combinedData.setLineData(indicatorSets);
            }

            myCombinedChart.setData(combinedData);
        } else {
            combinedData.setLineData(buildIndicatorSets(kLineData, main));
            myCombinedChart.setData(combinedData);
        }
    }

    /**
     * 重新绘制主图
     */
    @Override
    public void clearChart() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Returns before any full load, because everything below is built from kLineData.
        if (kLineData == null) {
            return;
        }
        // Rebuilds only the main chart, with the current renderer type. The sub chart's data,
        // scale and scroll are not touched.
        ArrayList<String> xLabels = buildXLabels(kLineData);
        CombinedData combinedData = new CombinedData(xLabels);
        if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
            combinedData.setBarData(buildBarData(kLineData));
            combinedData.setLineData(buildIndicatorSets(kLineData, true));
            mainChart.getXAxis().setLineChartMode(false);
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
            combinedData.setCandleData(buildCandleData(kLineData));
            combinedData.setLineData(buildIndicatorSets(kLineData, true));
            mainChart.getXAxis().setLineChartMode(false);
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
            LineData indicatorSets = buildIndicatorSets(kLineData, true);
            indicatorSets.getDataSets().addAll(buildLineSets(kLineData));
            combinedData.setLineData(indicatorSets);
            mainChart.getXAxis().setLineChartMode(true);
        }

        // notifyDataSetChanged and invalidate make the chart recompute its bounds and redraw with
        // the new data.
        mainChart.setData(combinedData);
        mainChart.notifyDataSetChanged();
        mainChart.invalidate();
    }
}
