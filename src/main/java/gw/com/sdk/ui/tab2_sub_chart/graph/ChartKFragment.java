/*
 * Shows a product's candlestick chart and an optional sub-chart, fed from the shared
 * GTTKDataManager and drawn through a KLinePresenter. Data flows in from event-bus consumers and
 * the chart data loader, which call back into public methods such as onDataLoaded, onPriceTick,
 * onFormulasUpdated and onRequestFinished. Those methods push cached candles and indicator models
 * into the presenter, rebuild the legend text, and throttle redraws. The view must be built by
 * initLayoutView before initViewData, because the presenter, the precision and the product detail
 * are set up there. A request is sent only while the fragment is visible, the network is up and no
 * other load is running.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTLineModel;
import com.velvino.chart.output.utils.Periodicity;

import lib.rx.event.bus.EventBus;
import com.velvino.chart.components.AxisBase;
import com.velvino.chart.components.YAxis;
import com.velvino.chart.highlight.Highlight;
import chart.data.KLineItem;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.manager.InterceptView;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartIndicatorPopWindow;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;

import app.config2.AppConfig;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.ui.chart.listeners.ChartDelayRefreshRunnable;
import app.ui.chart.listeners.ChartIndicatorDialogListener;
import app.ui.chart.listeners.ChartKListener;
import app.ui.chart.listeners.ChartKTouchListener;
import app.ui.chart.listeners.ChartTextRunnable;
import app.ui.chart.listeners.DelayedRefreshRunnable;
import app.ui.chart.listeners.IndexDataConsumer;
import app.ui.chart.listeners.IndicatorCalcConsumer;
import app.ui.chart.listeners.KChartClickListener;
import app.ui.chart.listeners.KChartRefreshRunnable;
import app.ui.chart.listeners.KLineDataConsumer;
import app.ui.chart.listeners.KLineNotifyConsumer;
import app.ui.chart.listeners.PositionRefreshConsumer;
import app.ui.chart.listeners.PositionUpdateConsumer;
import app.chart.kline.KLinePresenter;
import app.chart.kline.KLinePresenterImpl;
import app.chart.dialog.ChartDataLoader;
import app.chart.dialog.ChartOptionsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.ProductPrecision;
import www.com.library.view.TintImageView;
import www.com.library.view.TintTextView;
import www.com.library.view.UISpannableStringBuilder;

public class ChartKFragment extends PushMsgTabFragment implements View.OnClickListener {

    /**
     * Also serves as the log tag; logPrefix builds on it for the chart library log lines.
     */
    public static String TAG = "ChartKFragment";
    public static String logPrefix = "class=" + ChartKFragment.TAG + " method=";
    /**
     * Read from the arguments with a default of 0, and compared with the code on every incoming
     * event so that events for other products are ignored.
     */
    public int uiCode;//合约
    public int zoneType;
    public Periodicity periodicity;//K线周期
    public ProductPrecision precision;
    public KLinePresenter chartController;
    public TextView mainTitle;
    public TintTextView mainBtn;
    public TextView startText;
    public TextView endText;
    public ImageView arrowView;
    public TintImageView mainSetBtn;
    public DataItemDetail productDetail;
    /**
     * Set while a K-line request is in flight so that requestData will not start a second one;
     * onRequestFinished and onChartReset clear it, and onPriceTick skips chart updates while it is
     * set.
     */
    public boolean loading = false;
    public ChartPriceBar2 priceBar;
    /**
     * One builder is shared by the main and sub legends; updateLegend resets it on each call
     * before it posts the text to the UI thread.
     */
    public UISpannableStringBuilder legendBuilder;
    public int selectedPeriod = 0;
    public int decimalPlaces = 0;
    public TextView secondTitle;
    public TintTextView secondBtn;
    public TintImageView secondSetBtn;
    public RelativeLayout mainBtnLayout;
    public RelativeLayout secondBtnLayout;

    public MyCombinedChart mainChart;
    public View secondBottomView;
    public RelativeLayout mainChartLayout;
    public MyCombinedChart viceChart;
    public View divider;
    public LinearLayout mainLayout;
    public LinearLayout secondLayout;
    public View secondTopView;
    public InterceptView interceptView;

    /**
     * True once candles have been pushed to the chart. onPriceTick only turns ticks into candle
     * changes while it is set, and a failed request clears it.
     */
    public boolean hasCachedData = false;
    /**
     * Time in milliseconds of the last full data push; onPriceTick compares it with each tick time
     * to choose between an immediate and a delayed refresh.
     */
    public long lastLoadTime = 0;

    public boolean isPaused = false;

    public long lastTickTime=0;
    /**
     * Ticks that come within this many milliseconds of the last load go to a delayed refresh
     * thread instead of an immediate UI refresh.
     */
    public long refreshIntervalMs = 100;

    /**
     * Stays -1 until the first selectIndicator call; applyTheme redraws the legend only when it is
     * above 0.
     */
    public int selectedIndicatorIndex = -1;

    /**
     * When true, showing the fragment again does not reload the data with the configured period.
     */
    public boolean suppressRefresh = false;

    /**
     * Reads the product code (default 0) and zone type (default 2) as soon as arguments are
     * attached, so both are set before any view or data setup.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart_k;
    }

    /**
     * Binds every view, wires the click listeners, creates the presenter and applies the main/sub
     * height ratio. refreshMainChart runs before the presenter is created, so on the first layout
     * chartController is still null and the call draws nothing. The presenter has to exist before
     * updateSecondChartVisibility runs, because that method also passes the sub-chart state on to
     * it.
     */
    @Override
    public void initLayoutView() {
        interceptView = (InterceptView) mRootView.findViewById(R.id.main_rl);
        mainChart = (MyCombinedChart) mRootView.findViewById(R.id.kchart_view);
        mainChartLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_kchart_view);
        secondBottomView = mRootView.findViewById(R.id.view_second_bottom);

        secondTopView = mRootView.findViewById(R.id.view_second_top);
        viceChart = (MyCombinedChart) mRootView.findViewById(R.id.vice_chart_view);
        divider = mRootView.findViewById(R.id.view_divider);
        mainLayout = (LinearLayout) mRootView.findViewById(R.id.main_layout);
        secondLayout = (LinearLayout) mRootView.findViewById(R.id.second_layout);

        mainBtn = (TintTextView) mRootView.findViewById(R.id.main_btn);
        secondBtn = (TintTextView) mRootView.findViewById(R.id.second_btn);
        mainTitle = (TextView) mRootView.findViewById(R.id.main_title);
        secondTitle = (TextView) mRootView.findViewById(R.id.second_title);
        arrowView = (ImageView) mRootView.findViewById(R.id.arrow_view);

        startText = (TextView) mRootView.findViewById(R.id.start_tv);
        endText = (TextView) mRootView.findViewById(R.id.end_tv);
        mainSetBtn = (TintImageView) mRootView.findViewById(R.id.main_set_btn);
        secondSetBtn = (TintImageView) mRootView.findViewById(R.id.second_set_btn);
        mainBtnLayout = (RelativeLayout) mRootView.findViewById(R.id.main_btn_layout);
        secondBtnLayout = (RelativeLayout) mRootView.findViewById(R.id.second_btn_layout);

        mainSetBtn.setOnClickListener(this);
        secondSetBtn.setOnClickListener(this);
        mainBtnLayout.setOnClickListener(this);
        secondBtnLayout.setOnClickListener(this);

        arrowView.setOnClickListener(this);
        onChartInit();
        refreshMainChart();

        chartController = new KLinePresenterImpl(mainChart, viceChart, getActivity());
        DeviceUtil.instance().getScreenPixelsWidth(getActivity());
        DeviceUtil.instance().dip2px(50f, getActivity());
        viceChart.setOnChartStateListenner(new ChartKTouchListener(this));
        mainChart.setOnChartStateListenner(new ChartKListener(this));
        productDetail = DataManager.getInstance().getTickByCode(uiCode);
        updateSecondChartVisibility();
        // A saved true flag gives the main chart 8 parts and the sub chart 2; otherwise the split
        // is 6 to 4.
        if (GTConfig.instance().getBooleanValue("main_vice_scale", false)) {
            setChartWeights(false, 8, 2);
        } else {
            setChartWeights(false, 6, 4);
        }
        suppressRefresh = false;
    }

    /**
     * Needs initLayoutView to have run first, because it reads productDetail and chartController.
     * Candles already held in GTTKDataManager are shown at once with the stored formula contents;
     * otherwise a network request is made. The theme is applied last, so the legend can be redrawn
     * for a selected index.
     */
    @Override
    public void initViewData() {
        periodicity = ChartConfig.getInstance().getChartPeriodicity();
        legendBuilder = new UISpannableStringBuilder();
        if (productDetail != null && chartController != null) {
            // The decimal count comes from the product's Digits_ field; both the presenter and the
            // legend formatting use this precision.
            precision = new ProductPrecision(0, productDetail.getInt("Digits_"));
            chartController.setPrecision(precision);
            decimalPlaces = precision.mNumOfDecimalsPoint;
        }
        // Finds where the configured sub-chart type sits in the options list, so the chosen period
        // index matches the saved configuration.
        selectedPeriod = ChartOptionsManager.getInstance().indexOfSecondK(ChartConfig.getInstance().getSecondKType());
        mainBtn.setText(ChartConfig.getInstance().getMainKType());
        secondBtn.setText(ChartConfig.getInstance().getSecondKType());

        if (GTTKDataManager.getInstance().hasKLines()) {
            onDataLoaded(uiCode, 0,
                    GTTKDataManager.getInstance().mSuperFormularContent,
                    GTTKDataManager.getInstance().mSecondFormularContent);
        } else {
            requestData();
        }
        applyTheme(ChartOptionsManager.initialized);
    }

    /**
     * Turns interception back on (onDataLoaded turns it off), clears both charts and drops the
     * loading flag, so the next requestData is not blocked.
     */
    public void onChartReset() {
        interceptView.setIntercept(true);
        mainChart.clearChart();
        viceChart.clearChart();
        loading = false;
        onLoadFinished();
    }

    /**
     * Empty in this class; requestData calls it before every attempt.
     */
    public void onChartInit() {
    }

    /**
     * Empty in this class; it runs at the end of onRequestFinished and onChartReset.
     */
    public void onLoadFinished() {
    }

    /**
     * Returns without doing anything while the fragment is hidden, the network is down, the
     * reconnect manager reports true, or a load is already running. A null periodicity is first
     * taken from the saved chart configuration.
     */
    public void requestData() {
        onChartInit();
        if (isHidden() || !NetworkMonitor.hasNetWork() || ReconnectManager.getInstance().requestQuoteReconnect()) return;
        if (loading) return;
        if (periodicity == null) {
            periodicity = ChartConfig.getInstance().getChartPeriodicity();
        }
        // The shared loader's flag is cleared right before it is checked, so the request goes out
        // whenever a periodicity is known. The last argument to requestKLine is 0.
        ChartDataLoader.getInstance().loading = false;
        if (periodicity != null && !ChartDataLoader.getInstance().loading) {
            loading = true;
            setLoadingVisible(true);
            ChartDataLoader.getInstance().requestKLine(uiCode, zoneType, periodicity.getNativeKLineType(), 0);
        }
    }

    //获取到行情了处理
    public void onPriceTick(int uiCode, int what) {
        //uicode对应才请求
        if (!loading && mainChart != null && this.uiCode == uiCode && GTTKDataManager.getInstance().kLineNumbers > 0) {
            // A positive what appends the last cached candle as a new one, zero replaces the
            // chart's final candle, and a negative value leaves the candles alone. In every case
            // the tick still goes through the throttle below.
            if (hasCachedData) {
                KLineItem kLineItem = new KLineItem();
                kLineItem.date = GTTKDataManager.getInstance().peekLastKLine().priceTime + "";
                kLineItem.close = (float) GTTKDataManager.getInstance().peekLastKLine().lastPrice;
                kLineItem.open = (float) GTTKDataManager.getInstance().peekLastKLine().openPrice;
                kLineItem.high = (float) GTTKDataManager.getInstance().peekLastKLine().highPrice;
                kLineItem.low = (float) GTTKDataManager.getInstance().peekLastKLine().lowPrice;
                kLineItem.range = GTTKDataManager.getInstance().peekLastKLine().range;
                kLineItem.changePrice = GTTKDataManager.getInstance().peekLastKLine().changePrice;
                if (chartController != null) {
                    if (what > 0) {
                        chartController.setIndicatorModel(GTTKDataManager.getInstance().mSuperIndicators);
                        chartController.setSecondIndicatorModel(GTTKDataManager.getInstance().mSecondIndicators);
                        chartController.addKLine(kLineItem);
                        // Passing the cache size plus one is past the last index; updateLegend
                        // clamps it, so the legend shows each line's latest value.
                        selectIndicator(GTTKDataManager.getInstance().mCacheList.size()+1);
                    } else if (what == 0) {
                        chartController.setIndicatorModel(GTTKDataManager.getInstance().mSuperIndicators);
                        chartController.setSecondIndicatorModel(GTTKDataManager.getInstance().mSecondIndicators);
                        chartController.updateLastKLine(kLineItem);
                        selectIndicator(GTTKDataManager.getInstance().mCacheList.size()+1);
                    }
                }
            }
        }
        {
            lastTickTime=System.currentTimeMillis();
            Logger.i("spenceTimeInterval","timeInterval"+Math.abs(lastTickTime - lastLoadTime));
            if (Math.abs(lastTickTime - lastLoadTime) > refreshIntervalMs) {
                //手机实时刷新结点
                if (getActivity() == null) return;
                Runnable rb = new KChartRefreshRunnable(this);
                getActivity().runOnUiThread(rb);
            } else {
                new Thread(new ChartDelayRefreshRunnable(this)).start();
            }
        }
    }

    /**
     * Replaces both shared formula contents with new empty objects, so the next
     * storeFormulaContents call sees null names and accepts the new contents.
     */
    public void resetFormulaContents() {
        GTTKDataManager.getInstance().mSuperFormularContent = new GTTFormularContent();
        GTTKDataManager.getInstance().mSecondFormularContent = new GTTFormularContent();
    }

    //刷新止盈止损线
    public void updateStopLines() {
        try {
            //获取持仓单
            DataItemResult positionTicketResult = DataManager.getInstance().getPositionSummary(uiCode);
            // With no positions, the order lines are cleared by passing null and zero levels.
            if (positionTicketResult.getDataCount() == 0) {
                if (mainChart != null) {
                    mainChart.setOrderPrices(null, 0, 0, 0, 0);
                }
                return;
            }
            List<Float> buyStopLoss = new ArrayList<Float>();//买方止损
            List<Float> buyStopProfit = new ArrayList<Float>(); //买方止盈
            List<Float> sellStopLoss = new ArrayList<Float>();//卖方止损
            List<Float> sellStopProfit = new ArrayList<Float>(); //卖方止盈
            // Each entry carries only the open price, direction and decimal count that the chart
            // needs to draw the order line.
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < positionTicketResult.getDataCount(); i++) {
                Map<String, String> order = new HashMap<>();
                order.put("OpenPrice", positionTicketResult.getItem(i).getString("OpenPrice"));
                order.put("Direction", positionTicketResult.getItem(i).getString("Direction"));
                order.put("Digits_", positionTicketResult.getItem(i).getString("Digits_"));
                list.add(order);
                //买方
                if (positionTicketResult.getItem(i).getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
                    //止盈
                    if (positionTicketResult.getItem(i).getString("StopProfit") != null
                            && positionTicketResult.getItem(i).getString("StopProfit").length() > 0
                            && !positionTicketResult.getItem(i).getString("StopProfit").equals("0")) {
                        // Values that are null, empty or exactly "0" are treated as unset and
                        // skipped, on both sides and for both kinds of level.
                        buyStopProfit.add(DoubleConverter.toFloatData(positionTicketResult.getItem(i).getString("StopProfit")));
                    }
                    //止损
                    if (positionTicketResult.getItem(i).getString("StopLoss") != null
                            && positionTicketResult.getItem(i).getString("StopLoss").length() > 0
                            && !positionTicketResult.getItem(i).getString("StopLoss").equals("0")) {
                        buyStopLoss.add(DoubleConverter.toFloatData(positionTicketResult.getItem(i).getString("StopLoss")));
                    }
                } else {
                    //卖方止盈
                    if (positionTicketResult.getItem(i).getString("StopProfit") != null
                            && positionTicketResult.getItem(i).getString("StopProfit").length() > 0
                            && !positionTicketResult.getItem(i).getString("StopProfit").equals("0")) {
                        sellStopProfit.add(DoubleConverter.toFloatData(positionTicketResult.getItem(i).getString("StopProfit")));
                    }
                    //止损
                    if (positionTicketResult.getItem(i).getString("StopLoss") != null
                            && positionTicketResult.getItem(i).getString("StopLoss").length() > 0
                            && !positionTicketResult.getItem(i).getString("StopLoss").equals("0")) {
                        sellStopLoss.add(DoubleConverter.toFloatData(positionTicketResult.getItem(i).getString("StopLoss")));
                    }
                }
            }
            if (list.size()==0) return;
            //最多显示5个订单
            if(list.size()>5){
                list = list.subList(list.size() - 5, list.size());
            }
            if (mainChart != null) {
                // An empty list passes 0. Example: buy take-profits 1.30 and 1.25 give 1.25, and
                // buy stop-losses 1.10 and 1.15 give 1.15. For a single value, get(0) equals the
                // min or max anyway.
                mainChart.setOrderPrices(list,
                        buyStopProfit.size() == 0 ? 0
                                : (buyStopProfit.size() > 1 ? Collections.min(buyStopProfit) : buyStopProfit.get(0)),//对于买方，显示的是止盈中的最小值

                        buyStopLoss.size() == 0 ? 0
                                : (buyStopLoss.size() > 1 ? Collections.max(buyStopLoss) : buyStopLoss.get(0)),//对于买方，显示的是止损中的最大值

                        sellStopProfit.size() == 0 ? 0
                                : (sellStopProfit.size() > 1 ? Collections.max(sellStopProfit) : sellStopProfit.get(0)),//对于卖方，显示的是止盈中的最大值

                        sellStopLoss.size() == 0 ? 0
                                : (sellStopLoss.size() > 1 ? Collections.min(sellStopLoss) : sellStopLoss.get(0))//对于卖方，显示的是止损中的最小值
                );
            }

        } catch (Exception e) {
            Logger.i(TAG, "e=" + e.getMessage());
        }
    }

    /**
     * Turns the cursor line on or off and redraws the main chart right away.
     */
    public void setMainChartHighlight(boolean highlight) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + highlight);
        mainChart.setShowCursor(highlight);
        mainChart.invalidate();
    }

    /**
     * Switches the display of the take-profit and stop-loss price lines and redraws.
     */
    public void setMainChartEnabled(boolean lpLineEnable) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + lpLineEnable);
        mainChart.setLossProfitPriceState(lpLineEnable);
        mainChart.invalidate();
    }

    /**
     * Switches the display of the open-price lines and redraws.
     */
    public void setMainChartSelect(boolean select) {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
        mainChart.setOpenPriceState(select);
        mainChart.invalidate();
    }

    /**
     * Does nothing until both the main chart and the presenter exist.
     */
    public void refreshMainChart() {
        if (mainChart != null && chartController != null) {
            chartController.invalidate();
        }
    }


    public void refreshChartHandler() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (chartController != null) {
            chartController.invalidate();
        }
    }


    /**
     * Dispatches by view id. Both indicator buttons open the same selector, while the settings
     * buttons open the settings screen for the main or the sub type.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_set_btn) {
            openMainSettings();
        } else if (v.getId() == R.id.second_set_btn) {
            openSecondSettings();
        } else if (v.getId() == R.id.main_btn_layout) {
            onMainIndicatorClick();
        } else if (v.getId() == R.id.second_btn_layout) {
            onSecondIndicatorClick();
        } else if (v.getId() == R.id.arrow_view) {
            resetChartView();
        }
    }


    /**
     * Passing a null highlight removes any selected point on both charts, so no stale cursor stays
     * after a reset, hide or precision change.
     */
    private void clearChartListeners() {
        mainChart.highlightValue((Highlight) null);
        viceChart.highlightValue((Highlight) null);
    }

    // Places the arrow button above the bottom offset of the main chart and hides it
    private void updateArrowPosition() {
        // Bottom margin is the main chart's bottom offset plus ten times the density, which is
        // truncated to an int first. For example, a density of 2.75 becomes 2, so 20 px are added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // getResources needs the fragment to be attached, so the right margin is set only then.
        if (isAdded()) {
            params.rightMargin = (int) getResources().getDimension(R.dimen.height_e);
        }
        params.bottomMargin = (int) mainChart.getViewPortHandler().offsetBottom() + (int) ChartConfig.getScreenDensity2() * 10;
        arrowView.setLayoutParams(params);
        arrowView.setVisibility(View.GONE);
    }

    /**
     * Highlights are cleared on every change. When the fragment is shown and refresh is not
     * suppressed, the saved periodicity is re-applied, and that sends a new request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        clearChartListeners();
        if (!hidden) {
            if (!suppressRefresh) {
                setPeriodicity(ChartConfig.getInstance().getChartPeriodicity());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void onMainIndicatorClick() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        showIndicatorPopup();
    }


    public void openMainSettings() {
        ActivityManager.showChartSetActivity(getActivity(), ChartConfig.getInstance().getMainKType());
    }


    public void onSecondIndicatorClick() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        showIndicatorPopup();
    }

    /**
     * Subscribes six event streams and handles each on the main thread. Each consumer receives
     * this fragment and calls back into its public methods. The last two use the sticky form of
     * the bus call.
     */
    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().toObservable("10001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KLineDataConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservable("12000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexDataConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservable("12001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KLineNotifyConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservable("REPLY_REFRESH_INDICATOR", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndicatorCalcConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionUpdateConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("2002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionRefreshConsumer(this)));

    }


    public void openSecondSettings() {
        ActivityManager.showChartSetActivity(getActivity(), ChartConfig.getInstance().getSecondKType());
    }


    /**
     * Does nothing until both charts exist. Otherwise it clears the highlights and scrolls both
     * charts to their newest candle, so they stay in line.
     */
    public void resetChartView() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mainChart == null) {
            return;
        }
        if (viceChart == null) {
            return;
        }
        clearChartListeners();
        mainChart.scrollToEnd();
        mainChart.invalidate();
        viceChart.scrollToEnd();
        viceChart.invalidate();
    }

    /**
     * Stores the index so that applyTheme can redraw it, then builds the main legend first and the
     * sub legend second.
     */
    public void selectIndicator(int index) {
        selectedIndicatorIndex = index;
        updateLegend(index, true);
        updateLegend(index, false);
    }

    /**
     * Runs only when the count really changes and the presenter exists. Both the precision object
     * and the data-number setting are updated, and the legend is rebuilt at the latest index so
     * the values show with the new count of decimals.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        if (decimalPlaces != this.decimalPlaces && chartController != null) {
            precision = new ProductPrecision(0, decimalPlaces);
            chartController.setPrecision(precision);
            this.decimalPlaces = decimalPlaces;
            chartController.setDataNum(decimalPlaces);
            clearChartListeners();
            selectIndicator(GTTKDataManager.getInstance().mCacheList.size() + 1);
        }
    }

    //设置周期
    public void setPeriodicity(Periodicity periodicity) {
        this.periodicity = periodicity;
        requestData();
    }

    /**
     * The zoneType argument is not used; the chart type is set from this fragment's own zone type.
     * With an empty cache nothing is drawn, but the formula thread is still started.
     */
    public void onDataLoaded(int uiCode, int zoneType, GTTFormularContent superFormularContent, GTTFormularContent secondFormularContent) {
        if (mainChart == null) return;
        if (uiCode != this.uiCode) return;
            if (GTTKDataManager.getInstance().mCacheList.size() > 0) {
                hasCachedData = true;
                // Both charts are set to INVISIBLE rather than GONE, so they keep their place in
                // the layout while the new data is loaded; the sub chart is hidden only when it is
                // enabled.
                mainChart.setVisibility(View.INVISIBLE);
                if (ChartConfig.getInstance().isSecondChartOpen()) {
                    viceChart.setVisibility(View.INVISIBLE);
                }

                if (interceptView != null) interceptView.setIntercept(false);
                if (chartController != null) {
                    chartController.setKLineData(GTTKDataManager.getInstance().mCacheList);
                    chartController.setIndicatorModel(GTTKDataManager.getInstance().mSuperIndicators);
                    chartController.setSecondIndicatorModel(GTTKDataManager.getInstance().mSecondIndicators);
                    chartController.setChartType(this.uiCode, this.zoneType, periodicity.getNativeKLineType());
                    // Recording the load time here starts the 100 ms window in which onPriceTick
                    // defers its refreshes.
                    lastLoadTime = System.currentTimeMillis();
                }
            }
            //展示之后请求计算
            startFormulaThread(superFormularContent, secondFormularContent);
    }

    //指标参数请求线程
    private void startFormulaThread(GTTFormularContent mSuperFormularContent, GTTFormularContent mSecondFormularContent) {
        new Thread(new DelayedRefreshRunnable(this, mSuperFormularContent, mSecondFormularContent)).start();
    }

    /**
     * A stored content is replaced only when its name is null or differs from the type now
     * configured; its old parameter list is cleared first. If the name already matches, the passed
     * content is ignored and the stored parameters stay as they are.
     */
    private void storeFormulaContents(GTTFormularContent superContent, GTTFormularContent secondContent) {
        if (GTTKDataManager.getInstance().mSuperFormularContent.mName == null
                || !GTTKDataManager.getInstance().mSuperFormularContent.mName.equals(ChartConfig.getInstance().getMainKType())) {
            GTTKDataManager.getInstance().mSuperFormularContent.mParamList.clear();
            GTTKDataManager.getInstance().mSuperFormularContent = superContent;
        }
        if (GTTKDataManager.getInstance().mSecondFormularContent.mName == null
                || !GTTKDataManager.getInstance().mSecondFormularContent.mName.equals(ChartConfig.getInstance().getSecondKType())) {
            GTTKDataManager.getInstance().mSecondFormularContent.mParamList.clear();
            GTTKDataManager.getInstance().mSecondFormularContent = secondContent;
        }
        mainBtn.setText(ChartConfig.getInstance().getMainKType());
        secondBtn.setText(ChartConfig.getInstance().getSecondKType());
    }

    /**
     * Order matters here: the sub-chart visibility is set first, then the contents are stored, and
     * then the legend is built, so it reads the new parameters. The indicator redraw is skipped
     * while a request is loading or either indicator model is null.
     */
    public void onFormulasUpdated(GTTFormularContent superContent, GTTFormularContent secondContent) {
        updateSecondChartVisibility();
        storeFormulaContents(superContent, secondContent);
        selectIndicator(GTTKDataManager.getInstance().mCacheList.size() + 1);
        if (!loading && viceChart != null && mainChart != null) {
            if (GTTKDataManager.getInstance().mSuperIndicators != null && GTTKDataManager.getInstance().mSecondIndicators != null) {
                loading = true;
                chartController.setIndicatorModel(GTTKDataManager.getInstance().mSuperIndicators);
                chartController.setSecondIndicatorModel(GTTKDataManager.getInstance().mSecondIndicators);
                chartController.showIndicators();
                mainChart.invalidate();
                viceChart.invalidate();
                loading = false;
            }
        }
    }

    /**
     * A code of 1058 marks the shared loader as loading, keeps hasCachedData true, hides the
     * progress indicator and shows the text stored under that key in the assets JSON. Any other
     * code clears hasCachedData, so ticks stop changing candles until the next successful load.
     */
    public void onRequestFinished(int errno) {
        loading = false;
        AppConfig.getInstance().getAssetsJson().optString("1012");
        if ("1058".equals(errno + "")) {
            ChartDataLoader.getInstance().loading = true;
            hasCachedData = true;
            setLoadingVisible(false);
            String errmsg = AppConfig.getInstance().getAssetsJson().optString("1058");
            showToastPopWindow(errmsg);
        } else {
            hasCachedData = false;
        }
        onLoadFinished();
    }

    public void setPriceBar(ChartPriceBar2 chartPriceBar) {
        this.priceBar = chartPriceBar;
    }

    /**
     * Builds the "(params)  NAME:value  " legend for either chart. When no candles are cached it
     * posts an empty text.
     */
    private void updateLegend(int index, boolean isSuper) {
        legendBuilder.reset();
        if (GTTKDataManager.getInstance().hasKLines()) {
            //指标参数赋值
            GTTFormularContent content = null;
            GTTIndicatorsModel indicators = null;
            if (isSuper) {
                content = GTTKDataManager.getInstance().mSuperFormularContent;
                indicators = GTTKDataManager.getInstance().mSuperIndicators;
            } else {
                content = GTTKDataManager.getInstance().mSecondFormularContent;
                indicators = GTTKDataManager.getInstance().mSecondIndicators;
            }
            // Default parameter values are joined with commas; for example, defaults 12, 26 and 9
            // give "(12,26,9)  ".
            if (content != null && content.mParamNum > 0) {
                String params = "(";
                for (int i = 0; i < content.mParamNum; i++) {
                    GTTFormularParam p = content.mParamList.get(i);
                    if (i != content.mParamNum - 1) {
                        params += (DoubleConverter.toZeroOr2Decimal(p.mDefaultVal) + ",");
                    } else {
                        params += (DoubleConverter.toZeroOr2Decimal(p.mDefaultVal));
                    }
                }
                params += ")  ";
                FragmentActivity activity = getActivity();
                boolean isNight = false;
                if (activity instanceof ChartActivity4) {
                    ChartActivity4 chartActivity = (ChartActivity4) activity;
                    isNight = chartActivity.isNightModeEnabled();
                }
                if (isNight) {
                    legendBuilder.setForegroundColorSpanString(params, -7893860);
                } else {
                    legendBuilder.setForegroundColorSpanString(params, -7893860);
                }
            }
            if (indicators != null && indicators.mLineList.size() > 0) {
                int i = 0;//指标
                for (GTTLineModel m : indicators.mLineList) {
                    String text = "";
                    if (i < indicators.mLineList.size()) {
                        // A single line named L0 is labelled with the indicator's own name instead
                        // of the line name.
                        if ("L0".equals(indicators.mLineList.get(i).mName)
                                && indicators.mLineList.size() == 1) {
                            text = indicators.mName.toUpperCase() + ":";
                        } else {
                            text = indicators.mLineList.get(i).mName.toUpperCase() + ":";
                        }
                        List<Double> line = m.mLineData.mLines;//具体的单指标线
                        if (line != null && line.size() > 0) {
                            //再次处理下偏移
                            int mOffset = GTTKDataManager.getInstance().mCacheList.size() - line.size();
                            int type = index - mOffset;
                            if (type > line.size() - 1) {
                                type = line.size() - 1;
                            }
                            double val = 0;
                            if (type < 0) {
                                val = 0;
                            } else {
                                val = line.get(type);
                            }
                            // Values of 1e8 or more in either direction are shown as 0.
                            if (val >= 100000000 || val <= -100000000) {
                                val = 0;
                            }
                            text = text + (precision.format(val));
                        }
                        text = text + "  ";
                    }
                    legendBuilder.setForegroundColorSpanString(text, m.mColor);
                    i++;
                }
            }
        }

        // The text is posted to the UI thread through ChartTextRunnable, so updateLegend can also
        // be called from the background refresh threads.
        if (getActivity() != null) {
            Runnable runnable = new ChartTextRunnable(this, isSuper);
            getActivity().runOnUiThread(runnable);
        }
    }


    /**
     * In portrait a popup window is toggled; in landscape a separate selection screen is opened
     * instead.
     */
    private void showIndicatorPopup() {
        Logger.i("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (ChartConfig.getInstance().isPortrait()) {
            ChartIndicatorPopWindow popWindow = new ChartIndicatorPopWindow(getActivity(), new KChartClickListener(this));
            popWindow.setDismissListener(
                    new ChartIndicatorDialogListener(this));
            if (!popWindow.isShowing()) {
                popWindow.show();
            } else {
                popWindow.dismiss();
            }
        } else {
            ActivityManager.showIndicatorSelectActivity(getActivity());
        }
    }

    /**
     * The divider and the sub layout go GONE together, so the main chart takes the freed space;
     * the presenter is told the same on/off state.
     */
    private void updateSecondChartVisibility() {
        if (ChartConfig.getInstance().isSecondChartOpen()) {
            divider.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
        } else {
            secondLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (chartController != null) {
            chartController.setSelected(ChartConfig.getInstance().isSecondChartOpen());
        }
    }

    /**
     * The host activity must be a ChartActivity4; with any other host the cast throws a
     * ClassCastException.
     */
    public void setLoadingVisible(boolean isShow) {
        if (getActivity() != null) {
            ChartActivity4 viewActivity = (ChartActivity4) getActivity();
            viewActivity.handleProgressVisible(isShow);
        } else {
            Logger.i("chartk fragment getActivity is null");
        }
    }

    /**
     * Clears both legend titles, hides the arrow, handles the error code as onRequestFinished
     * does, and then resets the charts.
     */
    public void resetLegend(int errno) {
        mainTitle.setText("");
        secondTitle.setText("");
        arrowView.setVisibility(View.INVISIBLE);
        onRequestFinished(errno);
        onChartReset();
    }

    /**
     * A true value selects the night drawables and night axis colours. Both label views get the
     * night text colour in either branch.
     */
    public void applyTheme(boolean initialized) {
        if (initialized) {
            mainBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg_night);
            secondBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg_night);
            startText.setTextColor(getResources().getColor(R.color.color_night_text));
            endText.setTextColor(getResources().getColor(R.color.color_night_text));
        } else {
            mainBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg);
            secondBtnLayout.setBackgroundResource(R.drawable.chart_indic_btn_bg);
            startText.setTextColor(getResources().getColor(R.color.color_night_text));
            endText.setTextColor(getResources().getColor(R.color.color_night_text));
        }
        if (selectedIndicatorIndex > 0) {
            selectIndicator(selectedIndicatorIndex);
        }
        applyChartTheme(mainChart, initialized);
        applyChartTheme(viceChart, initialized);
    }

    /**
     * The left axis only gets its line colour, while the right axis gets both the line and the
     * text colour. postInvalidate lets this be called from any thread.
     */
    private void applyChartTheme(MyCombinedChart chart, boolean isNight) {
        YAxis leftAxis = chart.getAxisLeft();
        AxisBase rightAxis = chart.getAxisRight();
        AxisBase bottomAxis = chart.getXAxis();
        if (isNight) {
            if (rightAxis != null) {
                rightAxis.setLineColor(getResources().getColor(R.color.color_night_line));
                rightAxis.setTextColor(getResources().getColor(R.color.color_night_text));
            }
            if (leftAxis != null) {
                leftAxis.setLineColor(getResources().getColor(R.color.color_night_line));
            }
            if (bottomAxis != null) {
                bottomAxis.setLineColor(getResources().getColor(R.color.color_night_line));
            }
            chart.setBorderColor(getResources().getColor(R.color.color_night_line));
        } else {
            if (rightAxis != null) {
                rightAxis.setLineColor(getResources().getColor(R.color.color_line));
                rightAxis.setTextColor(getResources().getColor(R.color.color_text));
            }
            if (leftAxis != null) {
                leftAxis.setLineColor(getResources().getColor(R.color.color_line));
            }
            if (bottomAxis != null) {
                bottomAxis.setLineColor(getResources().getColor(R.color.color_line));
            }
            chart.setBorderColor(ChartThemeUtil.getInstance().color_line);
        }
        chart.postInvalidate();
    }

    /**
     * The shared data manager and indicators are reset before anything else, so old candles are
     * not mixed with the new product. If the view is not built yet, it stops after that step and
     * leaves initViewData to do the rest.
     */
    public void setUiCodeAndZone(int uicode, int zoneType) {
        this.uiCode = uicode;
        this.zoneType = zoneType;
        productDetail = DataManager.getInstance().getTickByCode(uicode);
        GTTKDataManager.getInstance().reset();
        GTTKDataManager.getInstance().initIndicators();
        if (mainBtn == null) {
            return;
        }
        if (productDetail != null && chartController != null) {
            precision = new ProductPrecision(0, productDetail.getInt("Digits_"));
            chartController.setPrecision(precision);
            this.decimalPlaces = precision.mNumOfDecimalsPoint;
        }
        if (!isHidden()) {
            requestData();
        }
    }

    /**
     * Each view gets a height of 0 and a weight, so height is split by weight. The main chart
     * layout and the top spacer share the main weight, and the sub chart and the bottom spacer
     * share the sub weight. For example, 6 and 4 give a 60/40 split between siblings weighted this
     * way.
     */
    public void setChartWeights(boolean enable, float main, float vice) {
        Logger.i(TAG,enable+ "==mian="+main+"=vice="+vice);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, main);
        mainChartLayout.setLayoutParams(layoutParams1);
        secondTopView.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, vice);
        viceChart.setLayoutParams(layoutParams3);
        secondBottomView.setLayoutParams(layoutParams3);
    }

    /** Returns the log tag. */
    public static String getLogTag() {
        return TAG;
    }

    /** Returns the code of the product charted. */
    public static int getUiCode(ChartKFragment fragment) {
        return fragment.uiCode;
    }

    /** Returns the zone type of the product charted. */
    public static int getZoneType(ChartKFragment fragment) {
        return fragment.zoneType;
    }

    /** Returns the kline period. */
    public static Periodicity getPeriodicity(ChartKFragment fragment) {
        return fragment.periodicity;
    }

    /** Returns the price precision of the product. */
    public static ProductPrecision getPrecision(ChartKFragment fragment) {
        return fragment.precision;
    }

    /** Returns the builder of the legend text. */
    public static UISpannableStringBuilder getLegendBuilder(ChartKFragment fragment) {
        return fragment.legendBuilder;
    }

    /** Returns the time of the last price tick. */
    public static long getLastTickTime(ChartKFragment fragment) {
        return fragment.lastTickTime;
    }

    /** Returns the time of the last load. */
    public static long getLastLoadTime(ChartKFragment fragment) {
        return fragment.lastLoadTime;
    }

    /** Stores the main and sub formula contents and updates the indicator buttons. */
    public static void applyFormulaContents(ChartKFragment fragment, GTTFormularContent superContent, GTTFormularContent secondContent) {
        fragment.storeFormulaContents(superContent, secondContent);
    }

    /** Places the arrow button above the main chart's bottom offset. */
    public static void relayoutArrow(ChartKFragment fragment) {
        fragment.updateArrowPosition();
    }
}
