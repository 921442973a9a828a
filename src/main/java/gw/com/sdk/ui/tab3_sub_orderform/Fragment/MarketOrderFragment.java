/*
 * Builds and submits a market order from a form. setArguments loads the tick for the bundle's
 * uiCode, the trade parameters and the default lot, then subscribes to three event-bus topics.
 * initLayoutView and initViewData then bind the views, the lot limits, the quick-fill lot buttons
 * and the buy/sell side. The fields direction, codeId, priceDetail, paramDetail and dataModel are
 * shared: setDirection, updateSymbol, onHiddenChanged and onDetailLoaded rewrite them, and the
 * margin, expected-profit and stop-level refreshes read them. isInputValid checks the inputs and
 * fills jsonParams and orderDetail; submitRequest sends jsonParams, and onOrderResult accepts only
 * the reply carrying the sequence number that isInputValid assigned.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import android.annotation.SuppressLint;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;
import gw.com.sdk.ui.tab3_sub_orderform.views.SeekBarProgress;
import gw.com.sdk.ui.views.NumericEdit;
import gw.com.sdk.ui.views.TitleRangeView;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.presenter.ContractPropertyPresenter;
import app.data2.DataManager;
import app.dialog.NoteDialog;
import app.order.pending.MarginCalculator;
import app.order.pending.OrderPriceHelper;
import app.order.pending.OrderProductInfo;
import app.order.listeners.QuickFillMarketClickListener;
import app.order.listeners.MarketOrderBottomListener;
import app.order.listeners.MarketOrderCheckListener;
import app.order.listeners.MarketOrderDetailConsumer;
import app.order.listeners.MarketOrderHandler;
import app.order.listeners.MarketOrderKeyboardListener;
import app.order.listeners.MarketOrderNotifyConsumer;
import app.order.listeners.MarketOrderRefreshConsumer;
import app.order.listeners.MarketOrderSeekBarListener;
import app.order.listeners.MarketOrderTextWatcher;
import app.order.listeners.MarketOrderVisibilityListener;
import app.task.TaskUtils;
import app.pick.KeyboardHeightWatcher;
import app.pick.dialog.LotOrderDialog;

import app.util2.ColorTheme;
import app.util2.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;

import org.json.JSONException;

import www.com.library.app.AppActivities;
import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

public class MarketOrderFragment extends BaseOrderFragment {
    public String TAG = "MarketOrderFragment";
    /**
     * Price range chosen on the seek bar, set through setRange. isInputValid sends it as Range and
     * also parses it with Integer.parseInt, so it must hold an integer string by the time an order
     * is confirmed.
     */
    public String range;
    /** Zone of the product, read from its tick. */
    public int zoneId;

    public TextView marginView;
    public TextView assetView;
    public TextView priceChangeView;
    public NumericEdit lotInput = null;

    public CheckBox offsetCheckBox;
    public SeekBarProgress seekBarProgress;
    public LinearLayout lotListLayout;
    public CheckBox lossWinCheckBox;
    public LinearLayout sellPriceLayout;
    public LinearLayout buyPriceLayout;
    public TextView bidPriceTitle;
    public TextView askPriceTitle;
    public LinearLayout proPriceLayout;
    public TextView expirePriceView;
    public TextView expirePointView;
    public TitleRangeView lotTitleView;
    public OrderBottomViewNew bottomView;
    /**
     * Looked up from GTConfig by codeId together with the parameter Range in initTradeData.
     * applyLotConfig passes it to the seek bar, and getSeekBarData returns it.
     */
    public String productRange = "";// 价格波动幅度
    /**
     * Secondary symbol name from DataManager. It is handed to the lot dialog and copied into
     * orderDetail as mSubName when the order result arrives.
     */
    public String subName;

    /**
     * Stays 0 until the first focus change. onFocusChange sets 2 for the lot field, 3 for the
     * take-profit input and 4 for the stop-loss input; focus on any other view leaves it
     * unchanged.
     */
    public int focusState = 0;
    /**
     * A value of -1 means no quick-fill button is highlighted. buildLotList sets it to 0, and
     * focusing the lot field resets it to -1.
     */
    public int selectedLotIndex = -1;
    public LotOrderDialog lotDialog;
    public ContractPropertyPresenter tradeQuery;
    /**
     * Holds the last non-null result of buildPropertyItems. When a later call returns null,
     * showLotDialog keeps this value, so the dialog still opens with the earlier data.
     */
    public DataItemResult pendingResult;
    public NoteDialog tipDialog;

    public MarginCalculator marginCalculator;
    /**
     * Read and written only through getSelectedLotText and setLotText in this class.
     */
    public String lotText = "";
    /**
     * Lot passed in the bundle under "lot". When it is null or empty, initTradeData falls back to
     * the stored per-product market default.
     */
    public String initialLot = "";

    /**
     * 下单 lot 输入框监听事件
     */
    public final NumberInput.OnTextChangedListener lotTextListener = new MarketOrderTextWatcher(this);

    /**
     * 设置滚动条监听并创建手数对话框
     */
    private void setupLotDialog() {
        seekBarProgress.setOnValueChangedListener(new MarketOrderSeekBarListener(this));
        // setupLotDialog is called from initViewData, so each updateSymbol builds a new dialog
        // carrying the current priceText and subName.
        lotDialog = new LotOrderDialog(mContext, mContext.getString(R.string.order_create_lot), priceText, subName);
    }

    /**
     * Repaints every child of the row. The child at selectedLotIndex gets theme color K and the
     * rounded K background; the others get color C and the input background. Each child is cast to
     * TextView, which matches the views that buildLotList adds.
     */
    private void updateLotButtons() {
        if (lotListLayout == null || lotListLayout.getChildCount() <= 0)
            return;

        for (int i = 0; i < lotListLayout.getChildCount(); i++) {
            TextView tv = (TextView) lotListLayout.getChildAt(i);

            if (selectedLotIndex == i) {
                tv.setTextColor(ColorTheme.getInstance().themeColorK);
                tv.setBackgroundResource(R.drawable.common_corner_color_k);
            } else {
                tv.setTextColor(ColorTheme.getInstance().themeColorC);
                tv.setBackgroundResource(R.drawable.trade_input_bg);
            }
        }
    }

    /**
     * Writes the margin for the current lot and direction and the available balance from userInfo.
     * The method does nothing while the fragment is not added, or while the margin view,
     * paramDetail or the calculator is still null.
     */
    private void updateMarginAndAsset() {
        if (!isAdded()) {
            return;
        }
        String marginText = getMarginText();
        if (this.marginView == null || paramDetail == null || marginCalculator == null) {
            return;
        }
        this.marginView.setText(marginText);
        String assetText = getAssetText();
        assetText = "" + assetText;
        this.assetView.setText(assetText);
    }

    /**
     * 初始化交易需要的一些数据
     */
    private void initTradeData() {
        // TradeOrderActivity.currentActivity is a static field shared with the activity. Writing
        // uiCode here lets onHiddenChanged compare it with codeId when this fragment is shown
        // again.
        if (TradeOrderActivity.currentActivity != null) {
            TradeOrderActivity.currentActivity.uiCode = priceDetail.getInt("CodeId");
            TradeOrderActivity.currentActivity.orderDetail = DataManager.getInstance().getTickByCode(codeId);
        }
        priceText = DataManager.getInstance().getDisplayName(priceDetail);
        subName = DataManager.getInstance().getSubSymbolName(priceDetail);
        codeId = priceDetail.getInt("CodeId");
        // zoneId and codeId together build the ContractPropertyPresenter, both here and lazily in
        // showLotDialog.
        zoneId = priceDetail.getInt("Zone");
        Logger.i(TAG, "mUiCode=" + codeId + ":zoneId=" + zoneId + "normallot=" + paramDetail.getString("Defaultlot"));
        tradeQuery = new ContractPropertyPresenter(codeId, zoneId);

        // The default lot and the product range below read paramDetail after this call.
        loadTradeParams();

        /** 设置默认下单手数 */
        if (TextUtils.isEmpty(initialLot)) {
            tradeNote = GTConfig.instance().getDefualtTradeLotMarket(codeId, paramDetail.getString("Defaultlot"));
        } else {
            tradeNote = initialLot;
        }
        productRange = GTConfig.instance().getProductRange(codeId, paramDetail.getString("Range"));
    }

    /**
     * 实时变动价格
     */
    private void updatePriceChange() {
        if (paramDetail == null || priceDetail == null) return;
        String waveValue = paramDetail.getString("WaveValue");

        // A buy order prices at BuyPrice and a sell order at SellPrice. isInputValid makes the
        // same choice for OrderPrice.
        String price;
        if (direction == AppContances.TRADE_TYPE_BUY) {
            price = priceDetail.getString("BuyPrice");
        } else {
            price = priceDetail.getString("SellPrice");
        }

        String expectProfit = calculateExpectProfit(price, lotInput.getText(), waveValue);

        // calculateExpectProfit combines the side price, the typed lot and WaveValue. An empty
        // result leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(expectProfit)) {
            priceChangeView.setText(AppMain.getAppString(R.string.order_title_change_profit, waveValue, expectProfit));
        }
    }

    /**
     * 校验 Lot 有效性
     */
    private boolean validateLotInput() {
        // Returns true when an error exists and false when the inputs pass. Any exception also
        // counts as an error, so isInputValid then refuses the order.
        try {
            String tradeLot = lotInput.getText();

            // Checks the typed lot against VolumesMin_, VolumesMax_ and VolumesStep_. An empty
            // string means the lot passes, and the range title returns to its default color.
            String detailError = OrderPriceHelper.getOrderPriceError(
                    paramDetail.getString("VolumesMin_"),
                    paramDetail.getString("VolumesMax_"),
                    paramDetail.getString("VolumesStep_"),
                    tradeLot
            );

            if (!"".equals(detailError)) {
                lotTitleView.setErrorColor();
            } else {
                lotTitleView.setDefaultColor();
                detailError = "";
            }

            String errorMsg = detailError;
            String winLossError = bottomView.checkErrorMsg();

            // A lot error takes precedence. The stop-loss/take-profit error from bottomView is
            // used only when the lot itself is valid.
            if (!"".equals(winLossError) && "".equals(errorMsg)) {
                errorMsg = winLossError;
            }

            // The error is reported only while the fragment is visible. An empty string is passed
            // when both checks pass.
            if (isVisible() && callback != null) {
                callback.onError(errorMsg);
            }

            return !"".equals(errorMsg);

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void registerRxBus() {
        // The three subscriptions are observed through AndroidSchedulers.mainThread(). They are bound each time
        // setArguments runs.
        bindSubscription(EventBus.getInstance().toObservable("13000", Bundle.class)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new MarketOrderNotifyConsumer(this))
        );

        bindSubscription(EventBus.getInstance().toObservableSticky("2001",  Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MarketOrderRefreshConsumer(this))
        );

        bindSubscription(EventBus.getInstance().toObservableSticky("6002", DataItemDetail.class)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new MarketOrderDetailConsumer(this))
        );
    }

    /**
     * onSymbolNotify posts REPLY_SYMBOL_UPDATE and onDetailLoaded posts REPLY_SYMBOL_TICK_UPDATE
     * here. onDestroy clears the queue and sets this field to null, so each sender checks it for
     * null first.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MarketOrderHandler(this);

    /**
     * 设置买卖价格 颜色主题
     *
     * @param isSell 是否为卖出
     */
    private void updatePriceColors(boolean isSell) {
        // With the greenRed preference, a selected sell side gets the red drawable and a selected
        // buy side the green one; the other scheme swaps them. In both schemes the selected side's
        // title and price use color_e. The unselected side turns transparent, with a color_c title
        // and a color_b price.
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            LogUtil.logInfo(TAG, "绿涨红跌");
            if (isSell) { // 方向是卖出
                LogUtil.logInfo(TAG, "卖出");
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_e));

                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                buyPriceView.setTextColor(getResources().getColor(R.color.color_b));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
            } else {
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_b));

                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act);
                buyPriceView.setTextColor(getResources().getColor(R.color.color_e));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        } else {//红涨绿跌
            LogUtil.logInfo(TAG, "红涨绿跌");
            if (isSell) {//卖出
                LogUtil.logInfo(TAG, "卖出");
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_e));

                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                buyPriceView.setTextColor(getResources().getColor(R.color.color_b));
            } else {//买入
                LogUtil.logInfo(TAG, "买入");
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_b));

                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act_otation);
                buyPriceView.setTextColor(getResources().getColor(R.color.color_e));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_market;
    }

    private void initTradeGuide() {
        // Keyboard height changes for the hosting activity are delivered to
        // MarketOrderKeyboardListener.
        KeyboardHeightWatcher.listen(getActivity(), new MarketOrderKeyboardListener(this));
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        LogUtil.logInfo(TAG, "initLayoutView");

        lotTitleView = (TitleRangeView) mRootView.findViewById(R.id.morder_title_lot);
        lotInput = (NumericEdit) mRootView.findViewById(R.id.morder_input_lot);
        marginView = (TextView) mRootView.findViewById(R.id.margin_view);
        assetView = (TextView) mRootView.findViewById(R.id.asset_view);
        priceChangeView = (TextView) mRootView.findViewById(R.id.price_change_view);

        offsetCheckBox = (CheckBox) mRootView.findViewById(R.id.offset_checkbox);
        seekBarProgress = (SeekBarProgress) mRootView.findViewById(R.id.seekbar_layout);
        lotListLayout = (LinearLayout) mRootView.findViewById(R.id.lot_list_layout);
        lossWinCheckBox = (CheckBox) mRootView.findViewById(R.id.ivLossWin);
        sellPriceLayout = (LinearLayout) mRootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (LinearLayout) mRootView.findViewById(R.id.buy_price_layout);
        bidPriceTitle = (TextView) mRootView.findViewById(R.id.current_bid_price_title);
        sellPriceView = (TextView) mRootView.findViewById(R.id.current_bid_price);
        buyPriceView = (TextView) mRootView.findViewById(R.id.current_ask_price);
        askPriceTitle = (TextView) mRootView.findViewById(R.id.current_ask_price_title);
        proPriceLayout = (LinearLayout) mRootView.findViewById(R.id.pro_price);
        bottomView = (OrderBottomViewNew) mRootView.findViewById(R.id.bottom_view);

        // The fragment itself is the click listener for these views; onClick tells them apart by
        // view id.
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        mRootView.findViewById(R.id.ivLossWin_tips).setOnClickListener(this);
        mRootView.findViewById(R.id.input_offset_title).setOnClickListener(this);
        mRootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);

        expirePriceView = (TextView) mRootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView) mRootView.findViewById(R.id.morder_title_expire_point);
        bottomView.setPriceTypeView(expirePriceView, expirePointView);

        // 设置买卖方向的选中状态
        if (direction == AppContances.TRADE_TYPE_BUY) { // 当前下单的方向是买入
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        }

        // 设置交易界面 - 头部字体样式
        if (GTConfig.instance().typefaceBold != null) {
            buyPriceView.setTypeface(GTConfig.instance().typefaceBold);
            sellPriceView.setTypeface(GTConfig.instance().typefaceBold);
        }

        if (GTConfig.instance().typefaceMedium != null) {
            marginView.setTypeface(GTConfig.instance().typefaceMedium);
            assetView.setTypeface(GTConfig.instance().typefaceMedium);
            priceChangeView.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // 手数输入框
        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener(lotTextListener);
        lotInput.getNumericInput().setOnFocusChangeListener(this);

        // The stop-loss/take-profit panel starts hidden. Its error checks report through
        // MarketOrderBottomListener.
        bottomView.setVisibility(View.GONE);
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new MarketOrderBottomListener(this));

        lotTitleView.setTitleView(R.string.order_title_lot);
        lotTitleView.setTitleViewVisible(View.GONE);

        offsetCheckBox.setOnCheckedChangeListener(new MarketOrderCheckListener(this));

        lossWinCheckBox.setOnCheckedChangeListener(new MarketOrderVisibilityListener(this));
        quoteDetail = new DataItemDetail();
        // position is the request command. submitRequest passes it to reqOrder, and isInputValid
        // records it alongside each sequence number.
        position = 10;
        // dataModel is filled with price levels by fillBuySideLevels and then handed to the bottom
        // panel.
        dataModel = new OrderProductInfo();
        // The calculator is built from codeId and paramDetail, so setArguments must already have
        // loaded the product. updateSymbol and onOrderTypeChanged later reload its levels.
        marginCalculator = new MarginCalculator(codeId, paramDetail);
        // Applies the selection, the levels, the margin and the button colors for the direction
        // read from the bundle.
        setDirection(direction);
    }

    @Override
    public void initViewData() {
        // Levels are filled before the bottom panel receives dataModel. updatePriceChange runs
        // last, so it reads the lot that applyLotConfig(true) has just written.
        updatePriceView();

        OrderPriceHelper.fillBuySideLevels(priceDetail, paramDetail, dataModel, direction);
        bottomView.setProductInfo(dataModel, lotInput.getValueString(), paramDetail);

        setupLotDialog();
        applyLotConfig(true);
        initTradeGuide();

        updatePriceChange();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. The branches below cover this form's own views.
        super.onClick(v);

        if (v.getId() == R.id.morder_input_lot_left_text) {
            showLotDialog();
        } else if (v.getId() == R.id.input_offset_title) {
            showOffsetTips();
        } else if (v.getId() == R.id.ivLossWin_tips) {
            showExpireTips();
        } else if (v.getId() == R.id.sell_price_layout) { // 卖出按钮
            selectSell();
            TrajectoryRecorder.getInstance().record("sell_btn", false, false);
        } else if (v.getId() == R.id.buy_price_layout) { // 买入按钮
            selectBuy();
            TrajectoryRecorder.getInstance().record("buy_btn", false, false);
        }
    }

    /**
     * 交易方向切换为 buy
     */
    public void selectBuy() {
        setDirection(AppContances.TRADE_TYPE_BUY);
    }

    /**
     * 交易方向切换为 sell
     */
    public void selectSell() {
        setDirection(AppContances.TRADE_TYPE_SALE);
    }

    public void showExpireTips() {
        NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
        builder.setTitle(getResources().getString(R.string.order_expire_tips_title));
        builder.setContent(getResources().getString(R.string.order_expire_tips2));
        builder.setBtn2Text(getResources().getString(R.string.btn_know));
        // The dialog is kept in tipDialog so onDestroy can dismiss it. The next tip replaces it.
        tipDialog = builder.build(getActivity());
        tipDialog.show();
    }

    public void showLotDialog() {
        try {

            // The presenter is created here when initTradeData never ran, for example when
            // setArguments returned early.
            if (tradeQuery == null) {
                tradeQuery = new ContractPropertyPresenter(codeId, zoneId);
            }

            DataItemResult result = tradeQuery.buildPropertyItems();

            if (result != null) {
                pendingResult = result;
            }

            // No dialog opens when no property result has ever been built.
            if (pendingResult != null) {
                lotDialog.bindData(pendingResult, paramDetail);
                lotDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOffsetTips() {
        NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
        builder.setTitle(getResources().getString(R.string.order_title_offset_max));
        builder.setContent(getResources().getString(R.string.order_title_offset_max_tips));
        builder.setBtn2Text(getResources().getString(R.string.btn_know));
        tipDialog = builder.build(getActivity());
        tipDialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // bottomView sees each focus change first. The whole form is then revalidated, so the
        // error text follows the user from field to field.
        bottomView.onFieldFocusChange(v, hasFocus);
        validateLotInput();

        if (v == bottomView.getWinInput()) {
            focusState = 3;
        } else if (v == bottomView.getLossInput()) {
            focusState = 4;
        } else if (v == lotInput.getNumericInput()) {
            focusState = 2;

            // A typed lot may no longer match a quick-fill value, so the highlight is cleared
            // once, when the lot field gains focus.
            if (hasFocus && selectedLotIndex != -1) {
                selectedLotIndex = -1;
                updateLotButtons();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logInfo(TAG, "onHiddenChanged");
        // When the fragment is shown, it syncs with the activity's uiCode and pageIndex wherever
        // they differ from codeId and direction. The product is synced before the direction, so
        // setDirection works on the new tick.
        if (!hidden) {
            LogUtil.logInfo(TAG, "hidden");
            if (TradeOrderActivity.currentActivity != null && codeId != TradeOrderActivity.currentActivity.uiCode) {
                // codeId is updated before updateSymbol runs, because its initTradeData reads
                // codeId to fill the activity's orderDetail.
                codeId = TradeOrderActivity.currentActivity.uiCode;
                priceDetail = DataManager.getInstance().getTickByCode(codeId);
                updateSymbol(DataManager.getInstance().getTickByCode(codeId));
            }

            if (TradeOrderActivity.currentActivity != null && direction != TradeOrderActivity.currentActivity.pageIndex) {
                LogUtil.logInfo(TAG, "mInstance.mTradeDir");
                setDirection(TradeOrderActivity.currentActivity.pageIndex);
            }
            validateLotInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending symbol and tick update messages so none run after destroy. The null
        // checks in onSymbolNotify and onDetailLoaded depend on this.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // The dialogs are dismissed and released here so that none outlives the fragment.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (lotDialog != null) {
            lotDialog.dismiss();
            lotDialog = null;
        }

        if (bottomView != null) {
            bottomView.dismissDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Parameters are reloaded right away; the view refresh is left to the handler message.
        loadTradeParams();

        if (handler != null) {
            // Removing before sending keeps at most one symbol update message queued when
            // notifications arrive in bursts.
            handler.removeMessages(GTSConst.REPLY_SYMBOL_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_UPDATE);
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        LogUtil.logInfo(TAG, "setArguments");
        // The keys read are uiCode, orderDir (default 1) and lot. lot may be absent; initTradeData
        // handles that case with TextUtils.isEmpty.
        if (bundle != null) {
            codeId = bundle.getInt("uiCode");
            priceDetail = DataManager.getInstance().getTickByCode(codeId);
            direction = bundle.getInt("orderDir", 1);
            initialLot = bundle.getString("lot");
        } else {
            return;
        }

        // Without a tick the form has no price. The activity is finished, and neither trade data
        // nor subscriptions are set up.
        if (priceDetail == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            Logger.e("mTickModel对象为空，出现异常");
            return;
        }

        initTradeData();

        // Subscriptions are bound only after a tick was found and trade data was loaded.
        registerRxBus();
    }

    public void setDirection(int direction) {
        // applyDirection stores the new direction first. If a later step throws, the field still
        // holds the new value, and the exception is only logged.
        try {
            applyDirection(direction);
            updateDirectionUi(this.direction);
        } catch (Exception e) {
            Logger.i(TAG, "e-" + e);
        }
    }

    /**
     * 设置滚动条的最大最小，lot输入框的最大最小以及步长
     */
    private void applyLotConfig(boolean isDirection) {
        try {

            /** 最小步长 ***/
            double minSteps;
            /** 最小下单单位 ***/
            double minLot1;
            /** 最大下单单位 ***/
            double maxLot1;

            // The minimum and maximum lots become the field limits and the range hint text. The
            // maximum string is also passed to setDigits, and the step sets the field's increment.
            minLot1 = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMin_"));
            maxLot1 = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMax_"));
            minSteps = DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_"));

            Logger.i(TAG, "stepsLot=" + minSteps);
            lotInput.setMin(minLot1);
            lotInput.setMax(maxLot1);
            lotInput.setMinSteps(minSteps);
            lotInput.setDigits(paramDetail.getString("VolumesMax_"));

            lotTitleView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_lot_range),
                    AppMain.getAppString(R.string.order_hint_lot,
                            DoubleConverter.toStringData(String.valueOf(minLot1), DoubleConverter.normalPoint)
                    ),
                    AppMain.getAppString(R.string.order_hint_lot,
                            DoubleConverter.toStringData(String.valueOf(maxLot1), DoubleConverter.normalPoint)
                    ));

            // The seek bar receives the parameter Range as an int, the isDirection flag and
            // productRange.
            int range = DoubleConverter.toIntData(paramDetail.getString("Range"));
            seekBarProgress.setDataValue(range, isDirection, productRange);

            // With isDirection true, the lot text is overwritten with tradeNote at two decimals
            // and the caret moves to its end. With false, what the user typed is kept.
            if (isDirection) {
                lotInput.setText(DoubleConverter.toStringData(tradeNote, 2));
                /*光标*/
                lotInput.getNumericInput().setSelection(lotInput.getText().length());
            }
            buildLotList(isDirection);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLotList(boolean isDirection) {
        // Guest accounts, or a null paramDetail, get no quick-fill buttons; the else branch
        // handles them.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST && paramDetail != null) {
            try {
                double minLot1 = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMin_"));

                String[] lotList = new String[5];
                lotList[0] = paramDetail.getString("VolumesMin_");
                double maxLot1 = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMax_"));
                // calcInitialMargin turns MarginInitial_ into an amount that is compared below
                // with the minimum and maximum lots.
                double marginInitial = marginCalculator.calcInitialMargin(DoubleConverter.toDoubleData(paramDetail.getString("MarginInitial_")));

                Logger.e("初始保证金手数3 ： " + marginInitial);

                // The comparisons use two decimals. At or below the minimum lot, the row is
                // hidden. Otherwise the largest button uses the smaller of this amount and
                // VolumesMax_.
                if (DoubleConverter.isLT(marginInitial, minLot1, 2) || DoubleConverter.isEqual(marginInitial, minLot1, 2)) {
                    lotListLayout.setVisibility(View.GONE);
                    return;
                }

                if (DoubleConverter.isLT(marginInitial, maxLot1, 2)) {
                    maxLot1 = marginInitial;
                }

                Logger.e("初始保证金手数4 ： " + maxLot1);

                // The buttons show the minimum lot, then 25%, 50% and 75% of the capped maximum,
                // then the maximum itself. For example, with VolumesMin_ 0.01, VolumesMax_ 50 and
                // an amount of 8, the maximum is capped at 8, giving 0.01, 2, 4, 6 and 8.
                lotList[1] = DoubleConverter.mul2(maxLot1, 0.25);
                lotList[2] = DoubleConverter.mul2(maxLot1, 0.5);
                lotList[3] = DoubleConverter.mul2(maxLot1, 0.75);
                lotList[4] = DoubleConverter.toStringData(maxLot1, 2);
                // The first button starts selected, but the highlight below also requires its text
                // to equal the lot field's text.
                selectedLotIndex = 0;

                Logger.e("手数列表：" + lotList.toString());

                // Old buttons are removed so that repeated calls from applyLotConfig do not stack
                // extra buttons.
                lotListLayout.removeAllViews();
                for (int i = 0; i < lotList.length; i++) {
                    final String lotStr = lotList[i];
                    TextView textView = new TextView(mContext);

                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    if (GTConfig.instance().typefaceMedium != null) {
                        textView.setTypeface(GTConfig.instance().typefaceMedium);
                    }

                    if (selectedLotIndex == i && lotStr.equals(lotInput.getText())) {
                        textView.setTextColor(ColorTheme.getInstance().themeColorK);
                        textView.setBackgroundResource(R.drawable.common_corner_color_k);
                    } else {
                        textView.setTextColor(ColorTheme.getInstance().themeColorC);
                        textView.setBackgroundResource(R.drawable.trade_input_bg);
                    }

                    // Each button has weight 1 and a 5 dp margin on both sides, converted to
                    // pixels with the screen density.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = (int) (5 * DeviceUtil.instance().getScreenDensity(mContext));
                    layoutParams.rightMargin = (int) (5 * DeviceUtil.instance().getScreenDensity(mContext));
                    textView.setLayoutParams(layoutParams);

                    textView.setText(lotStr);

                    // The click listener receives the button's lot text and its index in the row.
                    textView.setOnClickListener(new QuickFillMarketClickListener(this, lotStr, i));

                    lotListLayout.addView(textView);
                }

                lotListLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
            }
        } else {
            // On the guest path with isDirection true, the lot is set to 0.01 and the caret goes
            // after its four characters.
            if (isDirection) {
                lotInput.setText("0.01");
                lotInput.getNumericInput().setSelection(4);
                lotListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 校验下单参数并组装请求数据
     */
    @Override
    public boolean isInputValid() {

        // Stops before building the request when the lot or stop inputs have an error, or when
        // checkOrderAllowed rejects the product's Zone and TradeState.
        if (validateLotInput()) return false;

        if (OrderPriceHelper.checkOrderAllowed(getActivity(), priceDetail.getInt("Zone"),
                priceDetail.getInt("TradeState"), true) == false) {
            return false;
        }

        try {
            jsonParams.put("CodeId", codeId);
            jsonParams.put("Direction", direction);

            if (direction == AppContances.TRADE_TYPE_BUY) {
                jsonParams.put("OrderPrice", priceDetail.getString("BuyPrice"));
            } else {
                jsonParams.put("OrderPrice", priceDetail.getString("SellPrice"));
            }

            // The post-increment takes the shared counter's current value and then advances it, so
            // each submitted order gets its own Seq. onOrderResult matches replies against
            // pendingNotifyId, and addSeqList records the seq and position as strings.
            pendingNotifyId = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(pendingNotifyId + "", position + "");
            Logger.e("市价开仓下单的seq == " + pendingNotifyId);

            // Volume is the typed lot rounded to two decimals. mCurLot is read back from
            // jsonParams, so both hold the same text.
            String lot = DoubleConverter.toStringData(lotInput.getText(), 2);
            String loss = bottomView.getLossPrice();
            String win = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();

            jsonParams.put("Volume", lot);
            jsonParams.put("StopLoss", loss);
            jsonParams.put("StopProfit", win);

            jsonParams.put("ExpireType", 1);
            jsonParams.put("Range", range);
            jsonParams.put("OrderType", 1);
            jsonParams.put("UseDip", 0);
            jsonParams.put("Seq", pendingNotifyId);

            orderDetail.setBooleanValue("orderPointType", bottomView.getPointType());

            // A point value typed with a trailing dot, such as "12.", is completed to "12.0"
            // before it is stored.
            if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
                lossPoint += "0";
            }

            if (!TextUtils.isEmpty(winPoint) && winPoint.endsWith(".")) {
                winPoint += "0";
            }
            orderDetail.setStringValue("requestLossPoint", lossPoint);
            orderDetail.setStringValue("requestWinPoint", winPoint);
            orderDetail.setStringValue("StopLoss", loss);
            orderDetail.setStringValue("StopProfit", win);
            // orderDetail carries the values shown for this order. mPrice is the side price
            // formatted to Digits_ places.
            orderDetail.setStringValue("mCurrentTag", "create_order");
            orderDetail.setStringValue("mSymbol", priceText);
            orderDetail.setIntValue("mPrdCode", codeId);
            orderDetail.setIntValue("mTradeDir", direction);
            // Integer.parseInt requires range to hold an integer string. Otherwise a
            // NumberFormatException leaves this method.
            orderDetail.setIntValue("rangePrice", Integer.parseInt(range));
            orderDetail.setStringValue("mCurLot", jsonParams.optString("Volume"));
            orderDetail.setStringValue("mPrice", DoubleConverter.toStringData(jsonParams.optString("OrderPrice"), paramDetail.getInt("Digits_")));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 获取保证金
     */
    private String getMarginText() {
        // The lot field is looked up again from mRootView on every call. Its float value is priced
        // by the calculator with MarginInitial_ for the current direction.
        lotInput = (NumericEdit) mRootView.findViewById(R.id.morder_input_lot);

        float lots = lotInput.getFloatValue();
        String margin = "";

        margin = marginCalculator.getMarginText(lots, DoubleConverter.toFloatData(paramDetail.getString("MarginInitial_")), direction);

        return margin;
    }

    /**
     * 获取可用资金
     */
    private String getAssetText() {
        // The Available balance is shown with USD appended directly, with no separator.
        return DataManager.getInstance().userInfo.getString("Available") + "USD";
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Reapplies the side colors and the confirm-button text for the current direction.
        updateDirectionUi(direction);
    }

    @Override
    public void submitRequest() {
        // Records which confirm button was pressed, one event per side.
        if (direction == AppContances.TRADE_TYPE_BUY) {
            TrajectoryRecorder.getInstance().record("sure_buy_btn", false, true);
        } else {
            TrajectoryRecorder.getInstance().record("sure_sell_btn", false, true);
        }

        LogUtil.logInfo(TAG, "cmd=" + position + "=json=" + jsonParams.toString());
        // The product and the submitted volume are saved as defaults. initTradeData reads the
        // volume back through getDefualtTradeLotMarket for the next market order on this product.
        GTConfig.instance().setDefualtTradeId(codeId);// 存储codeId
        GTConfig.instance().setDefualtTradeLotMarket(codeId, jsonParams.optString("Volume"));
        LogUtil.logInfo(TAG, "堆栈信息=" + AppActivities.getSingleton().toString());
        int res = AppTerminal.instance().reqOrder(position, jsonParams.toString());

        // A nonzero result from reqOrder is handled as a failure: the callback is cancelled, the
        // loading state is hidden and an alert is shown with text from assetsJson. On zero, the
        // outcome arrives later in onOrderResult.
        if (res != 0) {
            if (callback != null) {
                callback.onCancel();
            }
            hideLoading();
            PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
        }
    }

    /**
     * 产品发生变化时，重新获取产品参数并刷新界面
     */
    public void updateSymbol(DataItemDetail pitem) {
        // A null item leaves everything unchanged. Otherwise the quote subscription follows the
        // new product, the trade data and margin levels are reloaded, and initViewData rebuilds
        // the lot limits, buttons, dialog and lot text for it.
        if (pitem != null) {
            priceDetail = pitem;
            //更新订阅数据
            AppTerminal.instance().sendQuoteSubscribe(
                    DataManager.getInstance().getSubscribeCodesFor(priceDetail.getInt("CodeId")));
            /*更新交易对象合约相关参数*/
            initTradeData();

            /*时时更新产品的保证金*/
            if (marginCalculator != null) {
                marginCalculator.loadLevels(codeId, paramDetail);
            }

            /*更新手数输入的最新数据*/
            initViewData();
        }
    }

    @Override
    public void onDetailLoaded(DataItemDetail pitem) {
        super.onDetailLoaded(pitem);
        LogUtil.logInfo(TAG, "onSymbolNotify");
        if (pitem != null) {
            // Only a detail for the current product refreshes the levels and posts a tick update.
            // Any other detail only recomputes the profit estimate.
            if (codeId == pitem.getInt("CodeId")) {
                priceDetail = pitem;
                if (dataModel != null) {
                    OrderPriceHelper.fillBuySideLevels(priceDetail, paramDetail, dataModel, direction);

                    if (handler != null) {
                        handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                        handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                    }
                }

            } else {
                updatePriceChange();
            }
        }
    }

    private void applyDirection(int direction) {

        this.direction = direction;
        // Writing pageIndex on the activity keeps onHiddenChanged from reapplying the same
        // direction later.
        if (TradeOrderActivity.currentActivity != null) {
            TradeOrderActivity.currentActivity.pageIndex = direction;
        }

        if (this.direction == AppContances.TRADE_TYPE_SALE) { // 判断市价是卖出还是买入
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        } else {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }
        // Levels and the bottom panel are refreshed for the new side. Margin and expected profit
        // follow, and both depend on direction.
        OrderPriceHelper.fillBuySideLevels(priceDetail, paramDetail, dataModel, this.direction);
        bottomView.setProductInfo(dataModel, lotInput.getValueString(), paramDetail);

        updateMarginAndAsset();
        updatePriceChange();
    }

    private void updateDirectionUi(int direction) {
        // The confirm text uses the real-account format for ACC_TYPE_REAL and the demo format for
        // any other account type, filled with the side name.
        if (direction == AppContances.TRADE_TYPE_SALE) { // 卖出
            updatePriceColors(true);// 设置界面的颜色

            setConfirmButtonColor(true);
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                confirmButton.setText(getResources().getString(R.string.order_btn_real,//真实账户
                        getResources().getString(R.string.order_trade_type_sale)));
            } else {
                confirmButton.setText(getResources().getString(R.string.order_btn_demo,//模拟账户
                        getResources().getString(R.string.order_trade_type_sale)));
            }
        } else {
            updatePriceColors(false);
            setConfirmButtonColor(false);
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                confirmButton.setText(getResources().getString(R.string.order_btn_real,//真实账户
                        getResources().getString(R.string.order_trade_type_buy)));
            } else {
                confirmButton.setText(getResources().getString(R.string.order_btn_demo,//模拟账户
                        getResources().getString(R.string.order_trade_type_buy)));
            }
        }
    }

    @Override
    public void onOrderTypeChanged(int type) {
        // Reloads the margin levels for codeId and then refreshes the margin and asset texts.
        if (marginCalculator != null) {
            marginCalculator.loadLevels(codeId, paramDetail);
            updateMarginAndAsset();
        }
    }

    @Override
    public void onOrderResult(int seq, int orderId, DataItemDetail detail) {
        // Only the reply to this form's last request is handled. A different sequence number, or a
        // null detail, leaves the loading state as it is.
        if (pendingNotifyId == seq) {
            Logger.e("下单成功后  orderId = " + orderId + " mSeq == " + pendingNotifyId);
            if (detail != null) {
                orderDetail.setIntValue("mOrderID", orderId);
                orderDetail.setStringValue("mSymbol", priceText);
                orderDetail.setStringValue("mSubName", subName);

                orderDetail.setStringValue("Commission", detail.getString("Commission"));
                // OpenPrice from the reply replaces the price stored by isInputValid. Time is in
                // seconds and is formatted by secToDateTime.
                orderDetail.setStringValue("mPrice", DoubleConverter.toStringData(detail.getString("OpenPrice"), paramDetail.getInt("Digits_")));
                orderDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(detail.getInt("Time")));//时间

                //保存止损点
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(detail.getString("StopLoss")))) {
                    orderDetail.setStringValue("mLoss", detail.getString("StopLoss"));
                } else {
                    orderDetail.setStringValue("mLoss", "");
                }

                //保存止盈点
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(detail.getString("StopProfit")))) {
                    orderDetail.setStringValue("mWin", detail.getString("StopProfit"));
                } else {
                    orderDetail.setStringValue("mWin", "");
                }

                if (callback != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    callback.onResult(orderDetail);
                }

                hideLoading();

                // After a successful result, the demo trade task is requested and the real-account
                // trade task is checked.
                TaskUtils.requestDemoTradeTask(getActivity());
                checkFinishTradeTask();
            }
        }
    }

    /**
     * 交易任务 是否完成
     */
    private void checkFinishTradeTask() {
        // Only real accounts that have made a deposit take part. Once finishTradeProduct is done,
        // nothing more is sent.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || !GTConfig.instance().mHasDeposit) {
            return;
        }
        TaskUtils.initActivityTypeKey();
        if (TaskUtils.isTaskDone("finishTradeProduct")) {
            return;
        }

        String tradeTask = TaskUtils.getTaskString("tradeProduct");
        Logger.e("交易 checkFinishTask = " + tradeTask);
        // tradeTask holds product codes separated by '#'. When codeId is absent, it is reported
        // through requestTaskWithValue. The task is marked done when the list already held three
        // or more entries before this report: "12#34#56" marks it and "12#34" does not. A list
        // with no '#' takes the else branch and is only reported.
        if (!Arrays.asList(tradeTask.split("#")).contains(codeId + "")) {
            if (!TextUtils.isEmpty(tradeTask) && tradeTask.contains("#")) {
                final String[] tradeArr = tradeTask.split("#");
                TaskUtils.requestTaskWithValue(getActivity(), "tradeProduct", 62, codeId + "");
                if (tradeArr.length >= 3) {
                    TaskUtils.markTaskDone("finishTradeProduct");
                }
            } else {
                TaskUtils.requestTaskWithValue(getActivity(), "tradeProduct", 62, codeId + "");
            }
        }
    }

    /** Returns the log tag. */
    public static String getLogTag(MarketOrderFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the handler of the order form. */
    public static Handler getHandler(MarketOrderFragment fragment) {
        return fragment.handler;
    }

    /** Returns the tick of the product. */
    public static DataItemDetail getPriceDetail(MarketOrderFragment fragment) {
        return fragment.priceDetail;
    }

    /** Returns the input that last took focus. */
    public static int getFocusType(MarketOrderFragment fragment) {
        return fragment.focusState;
    }

    /** Returns the product's default price range for the seek bar. */
    public static String getSeekBarData(MarketOrderFragment fragment) {
        return fragment.productRange;
    }

    /** Sets the price range chosen on the seek bar. */
    public static void setRange(MarketOrderFragment fragment, String range) {
        fragment.range = range;
    }

    /** Returns the index of the highlighted quick-fill lot button. */
    public static int getSelectedLotIndex(MarketOrderFragment fragment) {
        return fragment.selectedLotIndex;
    }

    /** Sets the index of the highlighted quick-fill lot button. */
    public static void setSelectedLotIndex(MarketOrderFragment fragment, int index) {
        // Setting the index does not repaint the buttons; refreshLotButtons does.
        fragment.selectedLotIndex = index;
    }

    /** Returns the text of the chosen quick-fill lot. */
    public static String getSelectedLotText(MarketOrderFragment fragment) {
        return fragment.lotText;
    }

    /** Sets the text of the chosen quick-fill lot. */
    public static void setLotText(MarketOrderFragment fragment, String text) {
        fragment.lotText = text;
    }

    /** Redraws the quick-fill lot buttons for the selected index. */
    public static void refreshLotButtons(MarketOrderFragment fragment) {
        fragment.updateLotButtons();
    }

    /** Refreshes the required margin and the available asset. */
    public static void updateInputInfo(MarketOrderFragment fragment) {
        fragment.updateMarginAndAsset();
    }

    /** Refreshes the expected profit for the current lot. */
    public static void refreshViewState(MarketOrderFragment fragment) {
        fragment.updatePriceChange();
    }

    /** Reapplies the lot limits and quick-fill buttons. */
    public static void refreshView(MarketOrderFragment fragment, boolean isDirection) {
        // Passing true also overwrites the lot text with tradeNote, or with 0.01 on the guest
        // path.
        fragment.applyLotConfig(isDirection);
    }

    /** Validates the lot and profit/loss inputs and reports the error; true when there is one. */
    public static boolean tryToShowConfirm(MarketOrderFragment fragment) {
        return fragment.validateLotInput();
    }
}
