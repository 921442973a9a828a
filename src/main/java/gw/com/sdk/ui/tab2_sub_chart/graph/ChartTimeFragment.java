/*
 * Shows the intraday price line chart for one product, picked by uiCode and zoneType from the
 * fragment arguments. initLayoutView finds the chart view, and initViewData then wraps it in a
 * LineChartPresenter, applies price precision and prices from the DataManager tick, and either
 * redraws the series already held in GTTKDataManager or asks AppTerminal for it. registerRxBus
 * subscribes three listener objects to event bus topics, each built with this fragment. The
 * isRequesting flag is shared state: it stops duplicate requests and makes updateTimeData drop
 * pushed updates until a response has been handled.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.os.Bundle;

import com.app.sdk.R;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.common.ReconnectManager;
import app.chart.dialog.ChartDataLoader;
import app.chart.dialog.ChartOptionsManager;
import app.ui.chart.listeners.TimeFragmentNoopConsumer;
import app.ui.chart.listeners.TimeFragmentNotifyListener;
import app.ui.chart.listeners.TimeListConsumer;
import app.chart.kline.LineChartPresenter;
import app.chart.kline.LineChartPresenterContract;

import com.velvino.chart.components.LimitLine;
import com.velvino.chart.components.YAxis;
import chart.renderer.XAxisLabels;
import com.velvino.chart.highlight.Highlight;
import lib.rx.event.bus.EventBus;

import gw.com.sdk.terminal.AppTerminal;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;

/**
 * 图形界面 分时Fragment
 */

public class ChartTimeFragment extends PushMsgTabFragment {
    /**
     * Found in initLayoutView and null before it; changeProduct returns early while it is null.
     */
    public MyLineChart chart;
    /**
     * Created in initViewData, which is why refreshChart, setPrecision and updateTimeData check it
     * for null.
     */
    public LineChartPresenterContract chartRenderer;
    /**
     * While true, updateTimeData ignores pushed data as well as blocking new requests.
     */
    public boolean     isRequesting = false;
    /**
     * Last precision sent to the presenter; setPrecision compares against it to skip repeat calls.
     * It starts at 0 until a tick is found.
     */
    public int         digits       = 0;
    public boolean     dataLoaded   = false;
    //保存品种大类，和品种ID，用以访问数据
    public int      uiCode;
    /**
     * Defaults to 14 when the arguments lack it, and is passed with every time-data request.
     */
    public int      zoneType;
    public static String   TAG             = "ChartTimeFragment";
    public static String   logPrefix       = "class=" + TAG + " method=";
    /**
     * When true, showing the fragment again does not trigger a request; initLayoutView resets it
     * to false.
     */
    public boolean   skipLoadOnShow = false;
    /**
     * Tick snapshot whose CurPrice, ClosePrice, HighPrice and LowPrice feed the presenter. It may
     * be null when DataManager has no tick for the code, and every use is guarded.
     */
    public DataItemDetail productDetail;

    public static int getUiCode(ChartTimeFragment temp) {
        return temp.uiCode;
    }

    /**
     * A null highlight removes any touch-selected point, so a stale marker does not stay on screen
     * after hiding or a precision change.
     */
    private void clearHighlight() {
        this.chart.highlightValue((Highlight) null);
    }

    /**
     * Clearing the flag lets the next requestTimeData2 call send a request again.
     */
    public void onResponseCode(int result) {
        isRequesting = false;
        AppConfig.getInstance().getAssetsJson().optString("1012");
        "1064".equals("" + result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_time;
    }

    /**
     * uiCodeBackup is the product code the caller captured; the series is drawn only if it still
     * matches and the shared list is non-empty. For example, if a request went out for code 5 and
     * changeProduct then switched to 7, refreshChart(5) only hides the spinner and clears the
     * flag, so the old product's data is never drawn. The flag and spinner are reset in every
     * case.
     */
    public void refreshChart(int uiCodeBackup) {
        isRequesting = false;
        setActivityLoading(false);
        if (chartRenderer != null && uiCodeBackup == this.uiCode && GTTKDataManager.getInstance().mTimeDataList.size() > 0) {
            if (productDetail != null) {
                chartRenderer.setPrices(productDetail.getString("CurPrice"), productDetail.getString("ClosePrice"),
                        productDetail.getString("HighPrice"), productDetail.getString("LowPrice"));
            }

            chartRenderer.setUiCode(uiCode);

            chartRenderer.setTimeData(GTTKDataManager.getInstance().mTimeDataList);

            // Prices, code and data are set first so a single redraw shows them together.
            chartRenderer.invalidate();
        }
    }

    /**
     * The stored digits change only when the presenter exists, so a call made before initViewData
     * is not remembered and a later call with the same value still applies it. Example: digits 0,
     * call with 5 applies and stores 5; a second call with 5 returns at once.
     */
    public void setPrecision(final int digits2) {
        if (digits2 == this.digits) {
            return;
        }
        if (chartRenderer != null) {
            chartRenderer.setPrecision(new ProductPrecision(0, digits2));
            this.digits = digits2;
            chartRenderer.setBarCount(digits2);
            clearHighlight();
        }
    }

    @Override
    public void initLayoutView() {
        chart = mRootView.findViewById(R.id.time_chart);

        skipLoadOnShow = false;
    }

    /**
     * nowTime is in seconds and StartTime in minutes. For nowTime N and StartTime 480 the start
     * becomes N - 86400 + 28800 = N - 57600; with no tick or StartTime of 0 or less, nowTime is
     * used as it stands. chartRenderer must already exist.
     */
    public void moveToStartTime(final int nowTime) {
        int startTime = nowTime;
        //退回一天，再加上品种的开盘时间（分钟）
        if (productDetail != null && productDetail.getInt("StartTime") > 0) {
            startTime = nowTime - 86400 + productDetail.getInt("StartTime") * 60;
        }
        chartRenderer.setStartTime(startTime);
    }

    @Override
    public void initViewData() {

        // The presenter wraps the view found in initLayoutView, so that method must have run
        // first.
        chartRenderer = new LineChartPresenter(chart, this.getActivity());
        chartRenderer.setTimeData(GTTKDataManager.getInstance().mTimeDataList);
        // uiCode comes from setArguments, so the arguments must be set before this runs.
        productDetail = DataManager.getInstance().getTickByCode(uiCode);

        if (productDetail != null) {
            chartRenderer.setPrecision(new ProductPrecision(0, productDetail.getInt("Digits_")));
            digits = productDetail.getInt("Digits_");
            chartRenderer.setPrices(productDetail.getString("CurPrice"), productDetail.getString("ClosePrice"),
                    productDetail.getString("HighPrice"), productDetail.getString("LowPrice"));
        } else {

        }
        //如果之前初始化过数据，就显示上一次的数据。
        if (GTTKDataManager.getInstance().hasTimeData()) {

            // The start time is set from the cached uiStartTime before the cached series is drawn.
            moveToStartTime(GTTKDataManager.getInstance().uiStartTime);

            refreshChart(uiCode);
        } else {

            requestTimeData2();
        }

        // The static ChartOptionsManager.initialized flag selects the night palette here, as it
        // does in the ratio views.
        applyNightMode(ChartOptionsManager.initialized);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The highlight is cleared both when hiding and when showing.
        clearHighlight();
        if (hidden) {

        } else {
            // Reloading on show keeps the series current after the fragment was hidden;
            // requestTimeData2 itself still skips if a request is pending.
            if (!skipLoadOnShow) {
                requestTimeData2();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void registerRxBus() {
        // observeOn the main thread lets each handler touch the chart views directly.
        bindSubscription(EventBus.getDefault()
                .on("10002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimeListConsumer(this)));

        bindSubscription(EventBus.getDefault()
                .on("12002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimeFragmentNotifyListener(this)));

        bindSubscription(EventBus.getDefault()
                .on("10003", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimeFragmentNoopConsumer(this)));
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // getArguments returns the bundle just stored by super, so uiCode falls back to 0 and
        // zoneType to 14 when absent.
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    /**
     * Pushed updates are dropped while a request is pending, or when the presenter exists but
     * holds no data, so they only extend a series already loaded. A null info is ignored, and with
     * no presenter only productDetail is replaced.
     */
    public void updateTimeData(DataItemDetail info, GTTTimeDataModel timeDataList) {
        if (isRequesting || (chartRenderer != null && !chartRenderer.hasData())) {
            return;
        } else {
            if (info != null) {
                productDetail = info;
                if (chartRenderer != null) {
                    // The new points go to ChartDataLoader before the shared GTTKDataManager list
                    // is read back for the presenter.
                    ChartDataLoader.getInstance().updateTimeData(timeDataList);

                    chartRenderer.setPrices(productDetail.getString("CurPrice"), productDetail.getString("ClosePrice"),
                            productDetail.getString("HighPrice"), productDetail.getString("LowPrice"));

                    chartRenderer.setTimeData(GTTKDataManager.getInstance().mTimeDataList);

                    chartRenderer.invalidate();
                }
            }
        }

    }

    /**
     * The hosting activity must be a ChartActivity4, otherwise the cast throws ClassCastException;
     * when detached only a log line is written.
     */
    public void setActivityLoading(boolean isLoading) {
        //ChartTimeFragment是ChartActivity4的tab
        if (getActivity() != null) {
            ((ChartActivity4) getActivity()).handleProgressVisible(isLoading);
        } else {
            Logger.e("chartk time getActivity is null");
        }
    }

    /**
     * Empties the chart view and clears the pending-request state and spinner.
     */
    public void reloadChart(int productId) {
        chart.resetChart();
        isRequesting = false;
        setActivityLoading(false);
        onResponseCode(productId);
    }

    /**
     * Nothing is sent while the fragment is hidden or offline. The request uses the shared
     * lastTime from GTTKDataManager together with uiCode and zoneType.
     */
    public void requestTimeData2() {

        if (isHidden() || !NetworkMonitor.hasNetWork()) {

        } else {
            //重连中或已有请求时不再请求
            if (!ReconnectManager.getInstance().requestQuoteReconnect() && !isRequesting) {
                setActivityLoading(true);
                // Set before the request goes out and cleared by refreshChart, onResponseCode,
                // reloadChart and changeProduct. While it is true, further calls send nothing.
                isRequesting = true;

                AppTerminal.instance().requestTimeData(zoneType, uiCode, GTTKDataManager.getInstance().lastTime, -1, 0);
            }
        }

    }

    /**
     * Recolours the border, both axes and the right axis's limit lines, null-checking each axis.
     * postInvalidate then schedules a redraw so the new colours appear.
     */
    public void applyNightMode(boolean isNightMode) {
        XAxisLabels xAxis = chart.getXAxis();
        YAxis axisLeft = chart.getAxisLeft();//左侧Y轴
        chart.renderer.LimitLine axisRight = chart.getAxisRight();//右侧y轴
        if (isNightMode) {
            chart.setBorderColor(getResources().getColor(R.color.color_night_line));
            if (xAxis != null) {
                xAxis.setTextColor(getResources().getColor(R.color.color_night_text));
                xAxis.setAxisLineColor(getResources().getColor(R.color.color_night_line));
                xAxis.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (axisLeft != null) {
                axisLeft.setAxisLineColor(getResources().getColor(R.color.color_night_line));
            }
            if (axisRight != null) {
                axisRight.setAxisLineColor(getResources().getColor(R.color.color_night_line));
                axisRight.setValueIndex(getResources().getColor(R.color.color_night_line));
                List<LimitLine> limitLines = axisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_night_line));
                    }
                }
            }
            chart.postInvalidate();
        } else {
            chart.setBorderColor(getResources().getColor(R.color.color_line));
            if (xAxis != null) {
                xAxis.setTextColor(getResources().getColor(R.color.color_night_text));
                xAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
                xAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (axisLeft != null) {
                axisLeft.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (axisRight != null) {
                axisRight.setAxisLineColor(getResources().getColor(R.color.color_line));
                axisRight.setValueIndex(0);
                List<LimitLine> limitLines = axisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_line));
                    }
                }
            }
            chart.postInvalidate();
        }
    }

    /**
     * The shared series is cleared before the null check, so stale points for the old product are
     * gone even if the views are not built yet; initViewData then requests fresh data. The flag is
     * reset so a request for the new product can go out at once, and refreshChart's code check
     * discards any late reply for the old one.
     */
    public void changeProduct(int codeId, int zoneType) {
        this.uiCode = codeId;
        this.zoneType = zoneType;
        GTTKDataManager.getInstance().clearTimeData();
        if (chart == null) {
            return;
        }
        productDetail = DataManager.getInstance().getTickByCode(codeId);
        if (productDetail != null) {
            chartRenderer.setPrecision(new ProductPrecision(0, productDetail.getInt("Digits_")));
            digits = productDetail.getInt("Digits_");
            chartRenderer.setPrices(productDetail.getString("CurPrice"), productDetail.getString("ClosePrice"),
                    productDetail.getString("HighPrice"), productDetail.getString("LowPrice"));
        }
        isRequesting = false;
        if (!isHidden()) {
            requestTimeData2();
        }

    }
}
