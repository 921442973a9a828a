/*
 * Runs the pending order form, where the order is placed at a chosen price. The user picks buy or
 * sell from the two quote boxes, an order type from a popup, a price inside a computed range, a
 * lot size (typed or from quick chips) and optional take-profit and stop-loss in the bottom view.
 * setArguments loads the product and subscribes to events, and initLayoutView binds views that
 * initViewData, switchDirection and validateInputs later write to. direction, orderType and
 * pendingPrice feed OrderPriceHelper.fillLevelsWithPrice, whose results in dataModel set the price
 * limits, the default price and what validation accepts. isInputValid checks the inputs and fills
 * jsonParams and orderDetail, submitRequest sends them, and onOrderResult accepts the reply whose
 * sequence number matches.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.presenter.ContractPropertyPresenter;
import app.dialog.NoteDialog;
import app.order.pending.MarginCalculator;
import app.order.pending.OrderPriceHelper;
import app.order.pending.OrderProductInfo;
import app.order.listeners.AccountRegisterConsumer;
import app.order.listeners.ArrowResetListener;
import app.order.listeners.ExpireRadioListener;
import app.order.listeners.PendingBottomViewCallback;
import app.order.listeners.PendingCheckedVisibilityListener;
import app.order.listeners.PendingKeyboardHideListener;
import app.order.listeners.PendingOrderHandler;
import app.order.listeners.PendingOrderItemClickListener;
import app.order.listeners.PendingOrderTextWatcher;
import app.order.listeners.PendingOrderUpdateConsumer;
import app.order.listeners.PositionRegisterConsumer;
import app.order.listeners.QuickFillClickListener;
import app.pick.KeyboardHeightWatcher;
import app.pick.dialog.LotOrderDialog;
import app.util2.ColorTheme;
import app.util2.LogUtil;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;
import gw.com.sdk.ui.tab3_sub_orderform.TradePriceTypePopWindow;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;
import gw.com.sdk.ui.views.NumericEdit;
import gw.com.sdk.ui.views.TitleRangeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

public class PendingOrderFragment extends BaseOrderFragment {

    public String TAG = PendingOrderFragment.class.getSimpleName();
    /**
     * Holds the take-profit and stop-loss inputs; isInputValid reads their prices and points from
     * it, and validateInputs asks it for its own error text.
     */
    public OrderBottomViewNew bottomView;
    public NumericEdit lotEdit = null;                 /*手数输入框*/
    public NumericEdit priceEdit = null;               /*委托价输入框*/
    public String pendingPrice = "";                   /*设置的委托价格*/
    /**
     * 2 is labelled a limit order in isInputValid; every other value is labelled a stop order, and
     * the number itself is sent as OrderType.
     */
    public int orderType = 2;                 /*下单类型*/
    /**
     * Starts at the week setting; isInputValid shows the day text only for 1 and the week text for
     * any other value.
     */
    public int expireType = 2;                /*有效期1.本日有效2.本周有效*/
    public TextView priceLeftText;
    public TextView expirePriceView, expirePointView;
    public RadioGroup expireGroup;
    public View expireView;
    public TextView marginView;                  /*所需保证金*/
    public TextView assetView;                   /*可用资产*/
    public TextView priceChangeView;               /* 价格变化*/
    public LinearLayout sellPriceLayout, buyPriceLayout;
    public TextView bidPriceTitle, askPriceTitle;
    public CheckBox lossWinCheck;             //止盈止损选中状态
    /**
     * 手数输入框正下方的手数快捷输入视图
     */
    public LinearLayout lotListLayout;
    /**
     * Keeps the last non-null result of buildPropertyItems, so the lot dialog can still show
     * earlier data when a rebuild returns null.
     */
    public DataItemResult lastResult;

    /**
     * Set in onFocusChange: 1 for price, 2 for lot, 3 for take-profit and 4 for stop-loss; it
     * stays 0 until one of these gains focus.
     */
    public int focusIndex = 0;
    /**
     * Index of the highlighted quick-lot chip, with -1 meaning none; updateLotVolumes sets it to 0
     * when it builds chips, and focusing the lot input clears it.
     */
    public int selectedLotIndex = -1;
    public String volumeText = "";
    public LotOrderDialog lotDialog;
    public String initialLot = "";

    /**
     * Title rows above the price and lot inputs show the allowed range; validateInputs colours
     * each one separately, so both can show an error at once.
     */
    public TitleRangeView priceTitleRange;
    public TitleRangeView lotTitleRange;
    /**
     * First read from the bundle key selectZone, then replaced by the tick's Zone in
     * loadTickModel.
     */
    public int selectedZone = 0;


    /*其他相关*/
    public MarginCalculator marginCalculator;
    /**
     * Built in loadTickModel for the current codeId and orderId, and built on demand in
     * showLotDialog and refreshOrderResult if still null.
     */
    public ContractPropertyPresenter orderQuery;
    public String subName;

    /*弹窗相关*/
    public TradePriceTypePopWindow priceTypePopWindow; //下单价格类型选择弹窗
    public NoteDialog expireDialog;
    public String[] typeList;                  //下单价格类型列表

    /**
     * 刷新所需保证金和可用资产
     */
    private void refreshMarginAndAsset() {
        // Returns early when the fragment is not attached to an activity, so late updates leave
        // the views and resources alone.
        if (!isAdded()) {
            return;
        }
        // computeMargin uses marginCalculator and paramDetail directly, so both must be set before
        // an attached fragment gets here; the check that follows guards only the view writes.
        String margin = computeMargin();
        if (marginView == null || paramDetail == null || marginCalculator == null) {
            return;
        }
        marginView.setText(margin);
        String asset = getAvailableAsset();
        assetView.setText(asset);
    }


    /**
     * 获取可用资产
     *
     * @return
     */
    private String getAvailableAsset() {
        // Appends the currency code straight onto the user's Available value with no space, e.g.
        // "1000.00" is shown as "1000.00USD".
        return DataManager.getInstance().userInfo.getString("Available") + "USD";
    }

    /**
     * 计算所需保证金并格式化
     * @return
     */
    private  String computeMargin() {
        // Looks the lot input up again from the root view on every call; the margin text comes
        // from that lot, the product's MarginInitial_ and the current direction.
        lotEdit = mRootView.findViewById(R.id.morder_input_lot);
        LogUtil.logInfo(TAG, "m_lotEditView.getFloatValue()=" + lotEdit.getFloatValue());
        float lot = lotEdit.getFloatValue();
        String margin = marginCalculator.getMarginText(lot,
                DoubleConverter.toFloatData(paramDetail.getString("MarginInitial_")),
                direction);
        // 格式化所需保证金
        return margin;
    }

    // 设置价格变动
    private void refreshPriceChangeView() {
        if (paramDetail == null || priceDetail == null) {
            return;
        }
        // WaveValue is used both in the shown text and as the price change behind the expected
        // profit at the current pending price and lot; an empty profit leaves the previous text in
        // place.
        String wave = paramDetail.getString("WaveValue");
        String profit = calculateExpectProfit(pendingPrice, lotEdit.getText(), wave);
        if (TextUtils.isEmpty(profit)) {
            return;
        }
        priceChangeView.setText(AppMain.getAppString(R.string.order_title_change_profit, wave, profit));
    }


    // 限价 停损选择视图
    private void showPriceTypePopup() {
        if (priceTypePopWindow == null) {
            // The type list and popup are built once on first use and then reused; the item
            // listener and the dismiss listener both receive this fragment.
            typeList = getActivity().getResources().getStringArray(R.array.trade_type_list);
            priceTypePopWindow = new TradePriceTypePopWindow(getActivity(), priceLeftText, AppMain.getAppString(R.string.order_type), 0,
                    typeList,
                    new PendingOrderItemClickListener(this));
            priceTypePopWindow.popWindow.setBackgroundDrawable(new BitmapDrawable(AppMain.getApp().getResources(), (Bitmap) null));
            priceTypePopWindow.setOnDismissedListener(new ArrowResetListener(this));
        }
        priceTypePopWindow.showPopWindow(priceLeftText);
        // Shows the up arrow while the popup is open; initLayoutView sets the down arrow at start.
        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developup_light, 0);
    }

    // 监听软键盘
    private void checkTradeAvailability() {
        KeyboardHeightWatcher.listen(getActivity(), new PendingKeyboardHideListener(this));
    }

    /**
     * 加载快捷手数输入弹窗
     */
    private void createLotDialog() {
        // Uses priceText and subName as loadTickModel last set them, and initViewData calls this
        // each time, so a product switch gets a new dialog with the new names.
        lotDialog = new LotOrderDialog(mContext, mContext.getString(R.string.pending_order_lot), priceText, subName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_apply;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initLayoutView() {
        // Binds the views, wires listeners and creates the per-form model and calculator; the
        // refresh methods below assume these fields are set.
        super.initLayoutView();
        LogUtil.logInfo(TAG, "initLayoutView");

        priceLeftText = (TextView) mRootView.findViewById(R.id.morder_input_price_left_text);
        expireGroup = (RadioGroup) mRootView.findViewById(R.id.morder_title_expire);
        lotEdit = mRootView.findViewById(R.id.morder_input_lot);
        priceEdit = (NumericEdit) mRootView.findViewById(R.id.morder_input_price);
        lotListLayout = (LinearLayout) mRootView.findViewById(R.id.lot_list_layout);
        bottomView = (OrderBottomViewNew) mRootView.findViewById(R.id.bottom_view);

        priceTitleRange = (TitleRangeView) mRootView.findViewById(R.id.morder_title_price);
        lotTitleRange = (TitleRangeView) mRootView.findViewById(R.id.morder_title_lot);

        // 初始化所需保证金和可用资产
        marginView = mRootView.findViewById(R.id.margin_view);
        assetView = mRootView.findViewById(R.id.asset_view);
        priceChangeView = mRootView.findViewById(R.id.price_change_view);
        lossWinCheck = mRootView.findViewById(R.id.ivLossWin);
        sellPriceLayout = mRootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = mRootView.findViewById(R.id.buy_price_layout);
        bidPriceTitle = mRootView.findViewById(R.id.current_bid_price_title);
        sellPriceView = mRootView.findViewById(R.id.current_bid_price);
        buyPriceView = mRootView.findViewById(R.id.current_ask_price);
        askPriceTitle = mRootView.findViewById(R.id.current_ask_price_title);
        expireView = mRootView.findViewById(R.id.expire_tv);
        expirePriceView = mRootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = mRootView.findViewById(R.id.morder_title_expire_point);
        // Must follow the two lookups above, since the bottom view receives those label views.
        bottomView.setPriceTypeView(expirePriceView, expirePointView);

        priceLeftText.setOnClickListener(this);
        expireView.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        mRootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);

        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developdown_light, 0);

        priceTitleRange.setTitleView(R.string.order_title_price);
        lotTitleRange.setTitleView(R.string.order_title_lot);
        priceTitleRange.setTitleViewVisible(View.GONE);
        lotTitleRange.setTitleViewVisible(View.GONE);

        priceEdit.setLongClickable(false);
        // Both inputs share one text watcher and use this fragment as focus listener, so
        // onFocusChange tells them apart by comparing the focused view.
        priceEdit.setAfterTextChangedListener(textChangedListener);
        priceEdit.getNumericInput().setOnFocusChangeListener(this);

        lotEdit.setLongClickable(false);
        lotEdit.setAfterTextChangedListener(textChangedListener);
        lotEdit.getNumericInput().setOnFocusChangeListener(this);

        // The first highlight follows the direction read in setArguments; any value other than buy
        // highlights the sell box.
        if (direction == AppContances.TRADE_TYPE_BUY) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        }

        if (GTConfig.instance().typefaceBold != null) {
            buyPriceView.setTypeface(GTConfig.instance().typefaceBold);
            sellPriceView.setTypeface(GTConfig.instance().typefaceBold);
        }
        if (GTConfig.instance().typefaceMedium != null) {
            marginView.setTypeface(GTConfig.instance().typefaceMedium);
            assetView.setTypeface(GTConfig.instance().typefaceMedium);
            priceChangeView.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // The bottom panel starts hidden, and the take-profit/stop-loss check box below gets a
        // listener built with this fragment.
        bottomView.setVisibility(View.GONE);
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new PendingBottomViewCallback(this));

        // A new empty quote detail and OrderProductInfo replace any earlier ones; position 11 is
        // later passed as the command to reqOrder and stored with each request's sequence number.
        quoteDetail = new DataItemDetail();
        position = 11;
        dataModel = new OrderProductInfo();

        // Built from codeId and paramDetail as they are now; setTickModel and onOrderTypeChanged
        // reload its levels later.
        marginCalculator = new MarginCalculator(codeId, paramDetail);

        //勾选框
        lossWinCheck.setOnCheckedChangeListener(new PendingCheckedVisibilityListener(this));
        expireGroup.setOnCheckedChangeListener(new ExpireRadioListener(this));

        // Real and demo accounts get different confirm button labels; hideLoading sets the same
        // label again after a request.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real, getResources().getString(R.string.sure_market)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo, getResources().getString(R.string.sure_market)));
        }
        Log.d("beck-beck", "end initView");

    }


    /**
     * 价格变动 -> 手数列表、
     */
    @Override
    public void initViewData() {
        LogUtil.logInfo(TAG, "initViewData");
        // Recomputes dataModel's price levels for the current direction and order type before
        // anything reads pendingPriceLow, pendingPriceHigh or pendingPriceDefault.
        OrderPriceHelper.fillLevelsWithPrice(priceDetail, paramDetail, dataModel, pendingPrice, direction, orderType);
        updatePriceView();
        // 更新提示文案、键盘部分限制逻辑
        updatePriceRange(true);
        // Overwrites any typed price with the computed default.
        priceEdit.setText(dataModel.pendingPriceDefault);
        bottomView.setProductInfo(dataModel, lotEdit.getValueString(), paramDetail);

        /*快捷手数输入弹窗*/
        createLotDialog();

        // 切换方向 下单按钮等
        switchDirection(direction);

        checkTradeAvailability();

        // 刷新价格变化
        refreshPriceChangeView();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; the branches below cover only this form's
        // controls.
        super.onClick(view);
        if (view.getId() == R.id.morder_input_lot_left_text) {
            showLotDialog();
        } else if (view.getId() == R.id.morder_input_price_left_text) {
            onPriceTypeClick();
        } else if (view.getId() == R.id.expire_tv) {
            showExpireDialog();
        } else if (view.getId() == R.id.sell_price_layout) {
            // 切换到卖出
            selectSellDirection();
            // Records the tap after the side has switched; only taps through onClick are recorded,
            // not switches from onHiddenChanged.
            TrajectoryRecorder.getInstance().record("sell_btn", false, false);
        } else if (view.getId() == R.id.buy_price_layout) {
            // 切换到买入
            selectBuyDirection();
            TrajectoryRecorder.getInstance().record("buy_btn", false, false);
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the handler is cleared, so queued updates cannot run
        // after destruction; onSymbolNotify and onDetailLoaded check for null before posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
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
        // Hides the price-type popup when the fragment leaves its activity.
        if (priceTypePopWindow != null) {
            priceTypePopWindow.hidden();
        }
    }

    // 输入框焦点变化
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The bottom view sees the focus change first, then every input is validated, so the error
        // text follows the field that was just left.
        bottomView.onFieldFocusChange(view, hasFocus);
        validateInputs();
        LogUtil.logInfo(TAG, "onFocusChange=" + view.getId());
        if (view == bottomView.getWinInput()) {
            focusIndex = 3;
        } else if (view == bottomView.getLossInput()) {
            focusIndex = 4;
        } else if (view == lotEdit.getNumericInput()) {
            focusIndex = 2;
            // 移除快捷手数标记
            if (hasFocus && selectedLotIndex != -1) {
                selectedLotIndex = -1;
                updateLotListSelection();
            }
        } else if (view == priceEdit.getNumericInput()) {
            focusIndex = 1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.logInfo(TAG, "onHiddenChanged");
        super.onHiddenChanged(hidden);
        // When the form becomes visible again it takes the activity's current product and side if
        // they differ from its own, then revalidates.
        if (!hidden) {
            if (TradeOrderActivity.currentActivity != null && codeId != TradeOrderActivity
                    .currentActivity.uiCode) {
                // 切换当前商品id
                codeId = TradeOrderActivity.currentActivity.uiCode;
                // priceDetail is set here and again through setTickModel, which also reloads
                // parameters, subscribes to quotes and reruns initViewData.
                priceDetail = DataManager.getInstance().getTickByCode(codeId);
                setTickModel(DataManager.getInstance().getTickByCode(codeId));
            }
            if (TradeOrderActivity.currentActivity != null && direction != TradeOrderActivity.currentActivity.pageIndex) {
                // 切换买卖方向
                switchDirection(TradeOrderActivity.currentActivity.pageIndex);
            }
            validateInputs();
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        LogUtil.logInfo(TAG, "onSymbolNotify");
        // Parameters are reloaded right away, while the view update goes through the handler;
        // removing a queued REPLY_SYMBOL_UPDATE first leaves at most one in the queue.
        loadTradeParams();
        if (handler != null) {
            handler.removeMessages(GTSConst.REPLY_SYMBOL_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_UPDATE);
        }
    }

    public void onPriceTypeClick() {
        // The label's selected state records whether the popup is open, so a second tap hides it
        // instead of opening it again.
        if (priceLeftText.isSelected()) {
            priceLeftText.setSelected(false);
            if (priceTypePopWindow != null) {
                priceTypePopWindow.hidden();
            }
        } else {
            priceLeftText.setSelected(true);
            showPriceTypePopup();
        }

    }

    // 有效期弹窗
    public void showExpireDialog() {
        // The expiry note dialog is built on first use and reused after that.
        if (null == expireDialog) {
            NoteDialog.NoteDialogBuilder noteDialogBuilder = new NoteDialog.NoteDialogBuilder();
            noteDialogBuilder.setTitle(getResources().getString(R.string.order_expire));
            noteDialogBuilder.setContent(getResources().getString(R.string.order_expire_tips1));
            noteDialogBuilder.setBtn2Text(getResources().getString(R.string.btn_know));
            expireDialog = noteDialogBuilder.build(getActivity());
        }

        expireDialog.show();
    }


    @Override
    public void registerRxBus() {
        // Each stream is observed on the main thread so its consumer can touch views; keys 2001
        // and 6002 use the sticky variant, 13000 the plain one.
        bindSubscription(EventBus.getInstance().toObservable("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingOrderUpdateConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionRegisterConsumer(this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountRegisterConsumer(this)));
    }

    //手数快捷输入弹窗
    public void showLotDialog() {
        try {
            // Builds the property query on demand when loadTickModel has not run.
            if (orderQuery == null) {
                orderQuery = new ContractPropertyPresenter(codeId, orderId);
            }
            DataItemResult propertyResult = orderQuery.buildPropertyItems();
            if (propertyResult != null) {
                lastResult = propertyResult;
            }
            // The dialog opens only when a property result exists, from now or an earlier call;
            // any exception, such as lotDialog still being null before initViewData, is printed
            // and the tap is ignored.
            if (lastResult != null) {
                lotDialog.bindData(lastResult, paramDetail);
                lotDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传过来参数加载
     */
    @Override
    public void setArguments(Bundle bundle) {
        // The base class stores the bundle first; the fields below are then read from the same
        // bundle.
        super.setArguments(bundle);
        if (bundle != null) {
            codeId = bundle.getInt("uiCode");
            // Direction falls back to 1 when the key is missing; switchDirection documents 1 as
            // buy.
            direction = bundle.getInt("orderDir", 1);
            priceDetail = DataManager.getInstance().getTickByCode(codeId);
            initialLot = bundle.getString("lot");
            selectedZone = bundle.getInt("selectZone");
            // Without a tick for the code the hosting activity is closed and setup stops, so no
            // event subscriptions are registered.
            if (priceDetail == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.e("mTickModel对象为空，出现异常");
                return;
            }
            // Must follow the tick lookup, because loadTickModel reads CodeId and Zone from
            // priceDetail.
            loadTickModel();

            registerRxBus();
            LogUtil.logInfo(TAG, "registerRxBus");
        }
    }



    //加载当前选择的商品信息
    private void loadTickModel() {
        TradeOrderActivity activity = TradeOrderActivity.currentActivity;
        if (activity != null) {
            // 确保始终为最新的商品
            activity.uiCode = priceDetail.getInt("CodeId");
            TradeOrderActivity.currentActivity.orderDetail = DataManager.getInstance().getTickByCode(codeId);
        }
        this.priceText = DataManager.getInstance().getDisplayName(priceDetail);
        subName = DataManager.getInstance().getSubSymbolName(priceDetail);
        // codeId is re-read from the tick, and the tick's Zone becomes both orderId and
        // selectedZone, replacing the bundle's selectZone.
        codeId = priceDetail.getInt("CodeId");
        orderId = priceDetail.getInt("Zone");
        selectedZone = priceDetail.getInt("Zone");
        orderQuery = new ContractPropertyPresenter(codeId,orderId);
        // loadTradeParams runs before the default lot is looked up, since that lookup reads
        // Defaultlot from paramDetail.
        loadTradeParams();

        // tradeNote becomes the lot GTConfig keeps for this code, which submitRequest updates with
        // each Volume it sends; the product's Defaultlot is passed as the second argument.
        tradeNote = GTConfig.instance().getDefualtTradeLotLimit(codeId,paramDetail.getString("Defaultlot"));
    }

    /**
     * 选择买入方向
     */
    public void selectBuyDirection() {
        switchDirection(AppContances.TRADE_TYPE_BUY);
    }

    /**
     * 选择卖出方向
     */
    public void selectSellDirection() {
        switchDirection(AppContances.TRADE_TYPE_SALE);
    }


    // 价格对应上限点 下限点数
    private void updatePriceRange(boolean hasDefaultValue) {
        if (paramDetail == null)
            return;
        try {
            // The range text and the input's step, bounds, digits and default all come from
            // dataModel, so fillLevelsWithPrice must run first; validateInputs checks the same low
            // and high bounds.
            priceTitleRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_price_range), dataModel.pendingPriceLow, dataModel.pendingPriceHigh);
            priceEdit.setMinSteps(dataModel.pointToPrice);
            priceEdit.setMin(DoubleConverter.toFloatData(dataModel.pendingPriceLow));
            priceEdit.setMax(DoubleConverter.toFloatData(dataModel.pendingPriceHigh));
            priceEdit.setDigits(dataModel.digits + 9, 8, dataModel.digits);
            priceEdit.setDefalutValue(dataModel.pendingPriceDefault);
            // 刷新手数相关数据和界面
            if (hasDefaultValue) {
                updateLotVolumes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 刷新手数快捷选择，保证金和最小下单手数的关系
    private void updateLotVolumes(boolean hasDefaultValue) {
        // Guests, and products with no parameters, get a fixed lot of 0.01 with the cursor at 4
        // (the end of "0.01") and no chips; no lot limits are set on this path.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || paramDetail == null) {
            if (hasDefaultValue) {
                // 设置当前手数
                lotEdit.setText("0.01");
                lotEdit.getNumericInput().setSelection(4);
                lotListLayout.setVisibility(View.GONE);
            }
            return;
        }
        try {
            double min = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMin_")),
                    max = DoubleConverter.toDoubleData(paramDetail.getString("VolumesMax_")),
                    step = DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_"));
            // Limits and step come from the product's VolumesMin_, VolumesMax_ and VolumesStep_;
            // the digit count comes from the VolumesMax_ text itself.
            lotEdit.setMin(min);
            lotEdit.setMax(max);
            lotEdit.setMinSteps(step);
            lotEdit.setDigits(paramDetail.getString("VolumesMax_"));
            lotTitleRange.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_lot_range),
                    AppMain.getAppString(R.string.order_hint_lot, DoubleConverter.toStringData(String.valueOf(min), DoubleConverter
                            .normalPoint)),
                    AppMain.getAppString(R.string.order_hint_lot, DoubleConverter.toStringData(String.valueOf(max), DoubleConverter
                            .normalPoint)));

            if (hasDefaultValue) {
                // 设置当前默认手数
                lotEdit.setText(DoubleConverter.toStringData(tradeNote, 2));
                lotEdit.getNumericInput().setSelection(lotEdit.getText().length());
            }

            // Chip 0 is always the raw VolumesMin_ text; the other four are filled only when the
            // chips are shown.
            String[] lotList = {paramDetail.getString("VolumesMin_"), "", "", "", ""};
            double minLot = min;
            double maxLot = max;
            // The calculator's result from MarginInitial_ is compared with the lot limits below,
            // so it is used as a lot count.
            double defaultLot = marginCalculator.calcInitialMargin(DoubleConverter.toDoubleData(paramDetail.getString("MarginInitial_")));

            Logger.e("初始保证金手数3 ： " + defaultLot);
            // Chips are hidden when that lot is at or below the minimum at two digits; e.g. a
            // minimum of 0.01 and a result of 0.01 hides them.
            if (DoubleConverter.isLT(defaultLot, minLot, 2) || DoubleConverter.isEqual(defaultLot, minLot, 2)) {
                lotListLayout.setVisibility(View.GONE);
            } else {
                // The top chip is the smaller of the margin lot and the maximum; e.g. min 0.01,
                // max 100 and a result of 2 give chips 0.01, a quarter, half and three quarters of
                // 2, and 2 itself.
                if (DoubleConverter.isLT(defaultLot, maxLot, 2)) {
                    maxLot = defaultLot;
                }
                Logger.e("初始保证金手数4 ： " + maxLot);
                lotList[1] = DoubleConverter.mul2(maxLot, 0.25);
                lotList[2] = DoubleConverter.mul2(maxLot, 0.5);
                lotList[3] = DoubleConverter.mul2(maxLot, 0.75);
                lotList[4] = DoubleConverter.toStringData(maxLot, 2);
                // Set to 0 before the loop, so only chip 0 can be drawn highlighted, and only
                // while the lot input text equals VolumesMin_ exactly.
                selectedLotIndex = 0;
                Logger.e("手数列表：" + lotList.toString());
                lotListLayout.removeAllViews();
                for (int i = 0; i < lotList.length; i++) {
                    String alot = lotList[i];
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    if (GTConfig.instance().typefaceMedium != null) {
                        textView.setTypeface(GTConfig.instance().typefaceMedium);
                    }
                    if (selectedLotIndex == i && alot.equals(lotEdit.getText())) {
                        textView.setTextColor(ColorTheme.getInstance().themeColorK);
                        textView.setBackgroundResource(R.drawable.common_corner_color_k);
                    } else {
                        textView.setTextColor(ColorTheme.getInstance().themeColorC);
                        textView.setBackgroundResource(R.drawable.trade_input_bg);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    // Five density-independent pixels each side, converted with the screen
                    // density; all chips share the row equally through weight 1.
                    layoutParams.leftMargin = (int) (DeviceUtil.instance().getScreenDensity(mContext) * 5);
                    layoutParams.rightMargin = (int) (DeviceUtil.instance().getScreenDensity(mContext) * 5);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(alot);
                    // Each chip's listener carries its own lot text and index.
                    textView.setOnClickListener(new QuickFillClickListener(this, alot, i));
                    lotListLayout.addView(textView);
                }
                lotListLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    // 切换到买一卖一
    private void applyDirection(int index) {
        // Stores the side and copies it to the activity's pageIndex, so onHiddenChanged sees no
        // mismatch later.
        direction = index;

        TradeOrderActivity activity = TradeOrderActivity.currentActivity;
        if (activity != null) {
            activity.pageIndex = index;
        }

        if (direction == AppContances.TRADE_TYPE_SALE) {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        } else {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }

        // Levels are recomputed for the new side; the range is applied with false so the typed lot
        // and the chips stay, while the price is reset to the new default.
        OrderPriceHelper.fillLevelsWithPrice(priceDetail, paramDetail, dataModel, pendingPrice, direction, orderType);
        // 切换方向的时候限制范围值
        updatePriceRange(false);
        priceEdit.setText(dataModel.pendingPriceDefault);
        // The bottom view gets the new product levels and the current lot, then margin and
        // expected profit are refreshed for the new side.
        bottomView.setProductInfo(dataModel, lotEdit.getValueString(), paramDetail);
        refreshMarginAndAsset();
        refreshPriceChangeView();

    }

    /**
     * 根据买入还是卖出
     * @param index  1:买入;2:卖出
     */
    public void switchDirection(int index) {
        // Any exception from applying the side or recolouring is logged and swallowed, which can
        // leave the form partly updated.
        try {
            applyDirection(index);
            updateDirectionColors(direction);
        } catch (Exception e) {
            Logger.i(TAG, "e-" + e);
        }
    }

    private void updateDirectionColors(int direction) {
        if (direction == AppContances.TRADE_TYPE_SALE) {
            updatePriceColors(true);
            setConfirmButtonColor(true);
        } else {
            updatePriceColors(false);
            setConfirmButtonColor(false);
        }

    }

    /**
     * 更新买出买入价格，主要是红绿色区分
     * @param isSellSelected
     */
    private void updatePriceColors(boolean isSellSelected) {
        // Only the exact value "greenRed" selects the green-for-buy drawables; any other value
        // uses the red-for-buy ones.
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            LogUtil.logInfo(TAG, "绿涨红跌");
            if (isSellSelected) {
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
        } else {
            LogUtil.logInfo(TAG, "红涨绿跌");
            if (isSellSelected) {
                LogUtil.logInfo(TAG, "卖出");
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_e));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                buyPriceView.setTextColor(getResources().getColor(R.color.color_b));
            } else {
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

    //校验输入，有错误时返回true
    private boolean validateInputs() {
        // Errors have a fixed order of precedence: price range first, then lot, then the bottom
        // view's error. Only the first non-empty message reaches the callback, but both range
        // titles are coloured on their own.
        try {
            String priceError;
            String checkResult;
            String lotError;

            String userActPrice = priceEdit.getText();
            priceError = OrderPriceHelper.getPriceLimitError(dataModel.pendingPriceLow, dataModel.pendingPriceHigh, userActPrice);
            if (!"".equals(priceError)) {
                priceTitleRange.setErrorColor();
            } else {
                priceTitleRange.setDefaultColor();
                priceError = "";
            }
            String lotStr = lotEdit.getText();
            lotError = OrderPriceHelper.getOrderPriceError(paramDetail.getString("VolumesMin_"), paramDetail.getString("VolumesMax_"), paramDetail
                    .getString("VolumesStep_"), lotStr);
            if (!"".equals(lotError)) {
                lotTitleRange.setErrorColor();
                if ("".equals(priceError))
                    priceError = lotError;
            } else {
                lotTitleRange.setDefaultColor();
            }
            checkResult = bottomView.checkErrorMsg();
            if ((!"".equals(checkResult) && "".equals(priceError))) {
                priceError = checkResult;
            }
            // The message, empty when every check passes, is sent only while the form is visible,
            // so a hidden form does not replace the error on screen.
            if (isVisible() && callback != null) {
                callback.onError(priceError);
            }
            return !"".equals(priceError);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as paramDetail being null, counts as an error.
            return true;
        }
    }

    /**
     * 验证输入之后，才可以提交下单请求
     * @return
     */
    @Override
    public boolean isInputValid() {
        LogUtil.logInfo(TAG, "挂单价范围 ：" + " " + dataModel.pendingPriceLow + "," + dataModel.pendingPriceHigh + "," + priceEdit.getText());
        /*请求参数检验 */
        if (validateInputs()) {
            // 展示下单错误提示文案
            return false;
        }
        /* 交易时间检查 */
        if (!OrderPriceHelper.checkOrderAllowed(getActivity(), priceDetail.getInt("Zone"), priceDetail.getInt("TradeState"), true))
            return false;

        try {
            jsonParams.put("CodeId", codeId);
            jsonParams.put("OrderPrice", priceEdit.getText());
            jsonParams.put("Direction", direction);
            // The post-increment takes the shared counter's current value as this order's sequence
            // and advances it for the next request; the sequence is registered with position, and
            // onOrderResult compares replies against pendingNotifyId.
            pendingNotifyId = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(pendingNotifyId + "", position + "");
            Logger.e("挂单下单的seq == " + pendingNotifyId);

            // The lot is formatted to two digits before it is sent and copied into orderDetail.
            String lot = DoubleConverter.toStringData(lotEdit.getText(), 2);
            String loss = bottomView.getLossPrice();
            String win = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();

            jsonParams.put("Volume", lot);
            jsonParams.put("StopLoss", loss);
            jsonParams.put("StopProfit", win);
            jsonParams.put("ExpireType", expireType);
            jsonParams.put("Range", paramDetail.getString("Range"));
            jsonParams.put("OrderType", orderType);
            jsonParams.put("UseDip", 0);
            jsonParams.put("Seq", pendingNotifyId);

            //准备新下单界面所需数据
            if(!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonParams.optString("StopLoss")))) {
                // A zero stop price is stored as blank text for the confirmation detail rather
                // than as a zero; take-profit gets the same rule below.
                orderDetail.setStringValue("mLoss",jsonParams.optString("StopLoss"));
            }else{
                orderDetail.setStringValue("mLoss","");
            }
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonParams.optString("StopProfit")))) {
                orderDetail.setStringValue("mWin",jsonParams.optString("StopProfit"));
            } else {
                orderDetail.setStringValue("mWin","");
            }

            orderDetail.setBooleanValue("orderPointType", bottomView.getPointType());
            // A point value typed with a trailing dot is completed, e.g. "12." becomes "12.0".
            if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")){
                lossPoint = lossPoint + "0";
            }
            if (!TextUtils.isEmpty(winPoint) && winPoint.endsWith(".")){
                winPoint = winPoint + "0";
            }
            orderDetail.setStringValue("requestLossPoint", lossPoint);
            orderDetail.setStringValue("requestWinPoint", winPoint);
            orderDetail.setStringValue("StopLoss", loss);
            orderDetail.setStringValue("StopProfit", win);
            orderDetail.setStringValue("mCurrentTag", "pending_order");
            orderDetail.setStringValue("mSymbol", priceText);
            orderDetail.setIntValue("mPrdCode", codeId);
            orderDetail.setIntValue("mTradeDir", direction);
            orderDetail.setStringValue("mCurLot", jsonParams.optString("Volume"));
            // The shown price is reformatted to the product's Digits_.
            orderDetail.setStringValue("mPrice",DoubleConverter.toStringData(jsonParams.optString("OrderPrice"),paramDetail.getInt("Digits_")));
            String effectiveDate = "";
            // 1 gives the day text; every other expiry type gives the week text.
            if (expireType == 1) {
                effectiveDate = AppMain.getAppString(R.string.order_item_trade_expiry_day);
            } else {
                effectiveDate = AppMain.getAppString(R.string.order_item_trade_expiry_week);
            }
            orderDetail.setStringValue("effective_date", effectiveDate);
            String delegateType = "";
            // 2 gives the limit text; every other order type gives the stop text.
            if (orderType == 2) {
                delegateType = AppMain.getAppString(R.string.order_limit_price);
            } else {
                delegateType = AppMain.getAppString(R.string.order_stop_price);
            }
            orderDetail.setStringValue("delegate_type", delegateType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Restores the account-specific confirm label that initLayoutView first set.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real, getResources().getString(R.string.sure_market)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo, getResources().getString(R.string.sure_market)));
        }
    }

    //提交服务器请求
    @Override
    public void submitRequest() {
        // Records which confirm button was used, buy or sell, before sending.
        if(direction == AppContances.TRADE_TYPE_BUY){
            TrajectoryRecorder.getInstance().record("sure_buy_btn",false,true);
        }else{
            TrajectoryRecorder.getInstance().record("sure_sell_btn",false,true);
        }

        LogUtil.logInfo(TAG, "cmd=" + position + "=json=" + jsonParams.toString());
        // The code and the sent Volume are saved, so loadTickModel reads this lot back as
        // tradeNote the next time this code is opened.
        GTConfig.instance().setDefualtTradeId(codeId);
        GTConfig.instance().setDefualtTradeLotLimit(codeId,jsonParams.optString("Volume"));
        // A non-zero return is treated as failure: the callback is cancelled, loading is hidden,
        // and the text under key 1016 from the assets JSON is shown.
        if (AppTerminal.instance().reqOrder(position, jsonParams.toString()) != 0) {
           if(callback != null) callback.onCancel();
            hideLoading();
            PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
        }
    }

    @Override
    public void onOrderTypeChanged(int type) {
        // A new order type changes the margin levels, so they are reloaded before margin and asset
        // are shown again.
        if (marginCalculator != null) {
            marginCalculator.loadLevels(codeId, paramDetail);
            refreshMarginAndAsset();
        }
    }

    @Override
    public void onOrderResult(int seq,int orderId,DataItemDetail itemDetail) {

        // Replies for other sequences are ignored; a matching reply with a null detail leaves the
        // loading state on.
        if (pendingNotifyId == seq) {
            Logger.e("挂单下单成功后  orderId = " +orderId + " mSeq == " + pendingNotifyId);
            if (itemDetail != null) {
                orderDetail.setIntValue("mOrderID", orderId);
                orderDetail.setStringValue("mSymbol", priceText);
                orderDetail.setStringValue("mSubName", subName);
                orderDetail.setStringValue("Commission", itemDetail.getString("Commission"));
                // The server's order price is formatted to Digits_; zero stop prices become blank,
                // as in isInputValid.
                orderDetail.setStringValue("mPrice",DoubleConverter.toStringData(itemDetail.getString("OrderPrice"),paramDetail.getInt("Digits_")));
                orderDetail.setIntValue("mType", itemDetail.getInt("OrderType"));
                orderDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(itemDetail.getInt("Time")));
                if(!DoubleConverter.isZero(DoubleConverter.toFloatData(itemDetail.getString("StopLoss")))) {
                    orderDetail.setStringValue("mLoss",itemDetail.getString("StopLoss"));
                }else{
                    orderDetail.setStringValue("mLoss","");
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(itemDetail.getString("StopProfit")))) {
                    orderDetail.setStringValue("mWin",itemDetail.getString("StopProfit"));
                } else {
                    orderDetail.setStringValue("mWin","");
                }
                if (callback != null) {
                    Logger.e("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " +orderId);
                    // The callback receives the same orderDetail that isInputValid filled, now
                    // with the server's id, time and prices added.
                    callback.onResult(orderDetail);
                }
                hideLoading();
            }

        }

    }

    /**
     * 刷新订单信息
     *
     * @param product
     */
    public void refreshOrderResult(View product) {
        // Refreshes lastResult the same way showLotDialog does, without opening the dialog.
        try {
            if (orderQuery == null) {
                orderQuery = new ContractPropertyPresenter(codeId,orderId);
            }

            DataItemResult propertyResult = orderQuery.buildPropertyItems();
            if (propertyResult != null) {
                lastResult = propertyResult;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 更新价格合约
    public void setTickModel(DataItemDetail tick) {
        // A null tick is ignored and the current product stays.
        if (tick == null)
            return;
        priceDetail = tick;
        loadTradeParams();
        // Subscribes to quotes for the codes DataManager lists for the new product.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(priceDetail.getInt("CodeId")));
        // loadTickModel replaces the code, zone, names and default lot; the margin and view
        // refresh below use these new values.
        loadTickModel();

        if (marginCalculator != null) {
            marginCalculator.loadLevels(codeId, paramDetail);
            refreshMarginAndAsset();
        }
        // Reruns the full view setup: levels, default price and lot, chips, dialog, side and
        // expected profit.
        initViewData();
    }

    @Override
    public void onDetailLoaded(DataItemDetail detail) {
        super.onDetailLoaded(detail);
        if (detail == null)
            return;
        // Only a detail for the current code replaces priceDetail; its view refresh goes through
        // the handler, with an earlier tick message removed so only one stays queued.
        if (codeId == detail.getInt("CodeId")) {
            priceDetail = detail;
            if (dataModel != null) {
                OrderPriceHelper.fillLevelsWithPrice(priceDetail, paramDetail, dataModel, pendingPrice, direction, orderType);
                if (handler != null) {
                    handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                    handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                }
            }
        } else {
            // A detail for another code only refreshes the expected-profit text from the current
            // priceDetail and paramDetail.
            refreshPriceChangeView();
        }
    }

    /**
     * 挂单界面Handler
     */
    @android.annotation.SuppressLint("HandlerLeak")
    public Handler handler = new PendingOrderHandler(this);
    /**
     * Field initializers run when the fragment is constructed, so this watcher and the handler
     * above exist before initLayoutView attaches them and before setArguments can run.
     */
    public final NumberInput.OnTextChangedListener textChangedListener = new PendingOrderTextWatcher(this);


    private void updateLotListSelection() {
        // Recolours every chip by index alone; unlike the build loop in updateLotVolumes it does
        // not compare chip text with the lot input.
        if (lotListLayout != null && lotListLayout.getChildCount() > 0) {
            for (int i = 0; i < lotListLayout.getChildCount(); i++) {
                TextView childAt = (TextView) lotListLayout.getChildAt(i);
                if (selectedLotIndex == i) {
                    childAt.setTextColor(ColorTheme.getInstance().themeColorK);
                    childAt.setBackgroundResource(R.drawable.common_corner_color_k);
                } else {
                    childAt.setTextColor(ColorTheme.getInstance().themeColorC);
                    childAt.setBackgroundResource(R.drawable.trade_input_bg);
                }
            }
        }
    }

    /** Returns the log tag. */
    public static String getTag(PendingOrderFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the handler of the order form. */
    public static Handler getHandler(PendingOrderFragment fragment) {
        return fragment.handler;
    }

    /** Returns the margin calculator. */
    public static MarginCalculator getMarginCalculator(PendingOrderFragment fragment) {
        return fragment.marginCalculator;
    }

    /** Returns the price type names of the type popup. */
    public static String[] getPriceModes(PendingOrderFragment fragment) {
        return fragment.typeList;
    }

    /** Returns the pending price entered. */
    public static String getPendingPrice(PendingOrderFragment fragment) {
        return fragment.pendingPrice;
    }

    /** Sets the pending price entered. */
    public static void setPendingPrice(PendingOrderFragment fragment, String price) {
        fragment.pendingPrice = price;
    }

    /** Returns the order type (2 limit, other stop). */
    public static int getOrderType(PendingOrderFragment fragment) {
        // The value read here also decides the delegate_type text in isInputValid and is passed to
        // fillLevelsWithPrice.
        return fragment.orderType;
    }

    /** Sets the order type (2 limit, other stop). */
    public static void setOrderType(PendingOrderFragment fragment, int orderType) {
        // Takes effect on the price range only after fillLevelsWithPrice runs again, for example
        // through switchDirection.
        fragment.orderType = orderType;
    }

    /** Sets the expiry type (1 day, 2 week). */
    public static void setExpireType(PendingOrderFragment fragment, int expireType) {
        // Only 1 gives the day text in isInputValid; any other value gives the week text.
        fragment.expireType = expireType;
    }

    /** Returns the index of the input that has focus. */
    public static int getFocusIndex(PendingOrderFragment fragment) {
        // 1 price, 2 lot, 3 take-profit, 4 stop-loss, and 0 until an input gains focus.
        return fragment.focusIndex;
    }

    /** Returns the index of the highlighted quick-lot chip. */
    public static int getSelectedLotIndex(PendingOrderFragment fragment) {
        return fragment.selectedLotIndex;
    }

    /** Sets the index of the highlighted quick-lot chip. */
    public static void setSelectedLotIndex(PendingOrderFragment fragment, int index) {
        // -1 clears the highlight; call refreshLotListSelection afterwards to redraw the chips.
        fragment.selectedLotIndex = index;
    }

    /** Returns the text of the chosen quick lot. */
    public static String getVolumeText(PendingOrderFragment fragment) {
        return fragment.volumeText;
    }

    /** Sets the text of the chosen quick lot. */
    public static void setVolumeText(PendingOrderFragment fragment, String text) {
        fragment.volumeText = text;
    }

    /** Validates the inputs; true when there is an error. */
    public static boolean checkInputValid(PendingOrderFragment fragment) {
        // Also pushes the first error message to the callback when the form is visible.
        return fragment.validateInputs();
    }

    /** Refreshes the required margin and the available asset. */
    public static void refreshMarginInfo(PendingOrderFragment fragment) {
        fragment.refreshMarginAndAsset();
    }

    /** Refreshes the expected profit of one price wave. */
    public static void refreshPriceChange(PendingOrderFragment fragment) {
        fragment.refreshPriceChangeView();
    }

    /** Refreshes the pending price range. */
    public static void refreshPriceRange(PendingOrderFragment fragment, boolean hasDefaultValue) {
        fragment.updatePriceRange(hasDefaultValue);
    }

    /** Refreshes the lot input and its limits. */
    public static void refreshLotVolumes(PendingOrderFragment fragment, boolean hasDefaultValue) {
        // Passing true also resets the lot text to the default and moves the cursor to its end.
        fragment.updateLotVolumes(hasDefaultValue);
    }

    /** Recolours the quick-lot chips for the selected index. */
    public static void refreshLotListSelection(PendingOrderFragment fragment) {
        fragment.updateLotListSelection();
    }
}
