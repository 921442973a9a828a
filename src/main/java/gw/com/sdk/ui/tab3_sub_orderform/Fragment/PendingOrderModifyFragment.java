/*
 * Screen for editing an existing pending order's price and its stop-loss and take-profit.
 * setArguments looks up the order, the latest tick and the trade parameters, and builds the margin
 * calculator. initLayoutView and initViewData then bind the views and fill the inputs from the
 * original order, saving its price, stop loss and take profit as mPrePrice, mPreLoss and mPreWin.
 * On confirm, isInputValid validates the input, fills jsonParams and orderDetail, and refuses a
 * request that changes nothing; submitRequest sends it with request type 13. onOrderResult accepts
 * only the matching seq. Tick and symbol updates are queued through a Handler, and the listener
 * classes reach private logic through the static accessors.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;
import gw.com.sdk.ui.views.NumericEdit;
import gw.com.sdk.ui.views.TitleRangeView;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.presenter.ContractPropertyPresenter;
import app.data2.DataManager;
import app.order.pending.OrderPriceHelper;
import app.order.pending.MarginCalculator;
import app.order.pending.OrderProductInfo;
import app.order.listeners.ModifyOrderHandler;
import app.order.listeners.ModifyOrderTextWatcher;
import app.order.listeners.ModifyBottomViewCallback;
import app.order.listeners.ModifyCheckedVisibilityListener;
import app.order.listeners.ModifyNotificationConsumer;
import app.order.listeners.ModifyRefreshConsumer;
import app.order.listeners.ModifyAccountConsumer;
import app.order.listeners.ModifyKeyboardHideListener;
import app.pick.KeyboardHeightWatcher;
import app.pick.dialog.LotOrderDialog;
import app.util2.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;

import www.com.library.app.AppActivities;
import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

/**
 * Modify pending order screen.
 * 修改挂单Fragment.
 */
public class PendingOrderModifyFragment extends BaseOrderFragment {
    /**
     * Logging tag, also handed to listener classes through getTag.
     */
    public String TAG = "PendingOrderModifyFragment";
    /*ui*/
    public TextView productNameView;
    public TextView lotView;
    public TextView marginView;
    public TextView assetView;
    public TextView priceChangeView;
    public TextView priceLabel;//"限价"/"Stop价"
    public NumericEdit priceEdit;
    public TitleRangeView priceRangeView;
    public OrderBottomViewNew bottomView;
    public CheckBox lossWinCheck;//止盈止损复选框
    public LinearLayout sellPriceLayout;//出售价格
    public LinearLayout buyPriceLayout;//购买
    public TextView currentBidTitle;//"可卖价格"
    public TextView currentAskTitle;//"买入价格"
    public TextView dayTitle;//“当日有效”，“永久生效”
    public TextView expirePriceTitle;//到期价
    public TextView expirePointTitle;//点数/价格

    /**
     * Price of the original order as loaded in setArguments. It feeds fillLevelsWithPrice and the
     * expected-profit text, and nothing shown here changes it when the user edits the price field.
     */
    public String orderPriceText = "";//挂单价格
    /**
     * Starts as the order id from the "id" argument, used to look up the order. onOrderResult
     * replaces it with the order id the server returns.
     */
    public int positionId = 0;
    /**
     * Which input last gained or lost focus: 1 for price, 3 for take-profit, 4 for stop-loss. It
     * stays 0 until onFocusChange first runs.
     */
    public int focusIndex = 0;
    /**
     * Built in setArguments only when the order, code and trade parameters were all found. While
     * it is null, every margin refresh is skipped.
     */
    public MarginCalculator calculator;
    public String subName;

    /**
     * Receives the tick and symbol update messages posted below. onDestroy clears and nulls it,
     * which is why every sender checks for null first.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ModifyOrderHandler(this);
    /**
     * Watches the price field for text changes; it is attached to priceEdit in initLayoutView.
     */
    public final NumberInput.OnTextChangedListener textChangedListener = new ModifyOrderTextWatcher(this);

    /**
     * Created at the end of initViewData, and showLotPicker binds and shows this instance.
     */
    public LotOrderDialog lotDialog;
    /**
     * Keeps the last non-null lot list, so a rebuild that returns null still leaves an older list
     * to show.
     */
    public DataItemResult lotResult;
    /**
     * Created lazily from codeId and orderId by showLotPicker or prefetchLotResult, then reused.
     */
    public ContractPropertyPresenter lotPicker;

    // 供监听器类调用的访问方法
    public static void refreshMargin(PendingOrderModifyFragment fragment) {
        fragment.updateMarginView();
    }

    public static boolean checkPriceInput(PendingOrderModifyFragment fragment) {
        return fragment.validatePrice();
    }

    public static MarginCalculator getCalculator(PendingOrderModifyFragment fragment) {
        return fragment.calculator;
    }

    public static String getTag(PendingOrderModifyFragment fragment) {
        return fragment.TAG;
    }

    public static int getFocusIndex(PendingOrderModifyFragment fragment) {
        return fragment.focusIndex;
    }

    // 返回true表示存在错误
    private boolean validatePrice() {
        try {
            String priceText = priceEdit.getText();
            String messageStatus = "";
            String editError = OrderPriceHelper.getPriceLimitError(dataModel.pendingPriceLow, dataModel.pendingPriceHigh, priceText);
            // Only an empty string means valid. A null result from the helper would also count as
            // an error, because "".equals(null) is false.
            if (!"".equals(editError)) {
                priceRangeView.setErrorColor();
                messageStatus = editError;
            } else {
                priceRangeView.setDefaultColor();
            }
            String bottomError = bottomView.checkErrorMsg();
            if (!"".equals(bottomError) && "".equals(messageStatus)) {
                messageStatus = bottomError;
            }
            // onError is called only while the fragment is visible. The true/false result is
            // returned either way.
            if (isVisible() && callback != null) {
                callback.onError(messageStatus);
            }
            return !"".equals(messageStatus);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    private String getAvailableText() {
        // Returns the "Available" field with "USD" appended directly, so "1000.00" becomes
        // "1000.00USD".
        String value = DataManager.getInstance().userInfo.getString("Available");
        return value + "USD";
    }

    private void requestBalance() {
        // Only registers a keyboard-height listener on the host activity;
        // ModifyKeyboardHideListener receives the keyboard events.
        KeyboardHeightWatcher.listen(getActivity(), new ModifyKeyboardHideListener(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_modify_apply;
    }

    /**
     * The "greenRed" colour preference picks which drawable marks the chosen side. The chosen side
     * gets a highlighted background with color_e title and price. The other side gets a
     * transparent background, a color_b price and a color_c title. With greenRed, sell is red and
     * buy is green; otherwise the "_otation" drawables are used, green for sell and red for buy.
     */
    private void applyPriceColors(boolean isSell) {
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            LogUtil.logInfo(TAG, "绿涨红跌");
            if (isSell) {
                LogUtil.logInfo(TAG, "卖出");
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act);
                currentBidTitle.setTextColor(getResources().getColor(R.color.color_e));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_e));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                buyPriceView.setTextColor(getResources().getColor(R.color.color_b));
                currentAskTitle.setTextColor(getResources().getColor(R.color.color_c));
            } else {
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentBidTitle.setTextColor(getResources().getColor(R.color.color_c));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_b));
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act);
                buyPriceView.setTextColor(getResources().getColor(R.color.color_e));
                currentAskTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        } else {
            LogUtil.logInfo(TAG, "红涨绿跌");
            if (isSell) {
                LogUtil.logInfo(TAG, "卖出");
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation);
                currentBidTitle.setTextColor(getResources().getColor(R.color.color_e));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_e));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentAskTitle.setTextColor(getResources().getColor(R.color.color_c));
                buyPriceView.setTextColor(getResources().getColor(R.color.color_b));
            } else {
                LogUtil.logInfo(TAG, "买入");
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentBidTitle.setTextColor(getResources().getColor(R.color.color_c));
                sellPriceView.setTextColor(getResources().getColor(R.color.color_b));
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act_otation);
                buyPriceView.setTextColor(getResources().getColor(R.color.color_e));
                currentAskTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        }
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        productNameView = (TextView) mRootView.findViewById(R.id.proNameView);
        priceLabel = (TextView) mRootView.findViewById(R.id.morder_input_price_left_text);

        priceRangeView = (TitleRangeView) mRootView.findViewById(R.id.morder_title_price);
        lotView = (TextView) mRootView.findViewById(R.id.morder_input_lot);
        priceEdit = (NumericEdit) mRootView.findViewById(R.id.morder_input_price);

        marginView = (TextView) mRootView.findViewById(R.id.margin_view);
        assetView = (TextView) mRootView.findViewById(R.id.asset_view);
        priceChangeView = (TextView) mRootView.findViewById(R.id.price_change_view);

        bottomView = (OrderBottomViewNew) mRootView.findViewById(R.id.bottom_view);

        lossWinCheck = (CheckBox) mRootView.findViewById(R.id.ivLossWin);
        sellPriceLayout = (LinearLayout) mRootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (LinearLayout) mRootView.findViewById(R.id.buy_price_layout);
        currentBidTitle = (TextView) mRootView.findViewById(R.id.current_bid_price_title);
        sellPriceView = (TextView) mRootView.findViewById(R.id.current_bid_price);
        buyPriceView = (TextView) mRootView.findViewById(R.id.current_ask_price);
        currentAskTitle = (TextView) mRootView.findViewById(R.id.current_ask_price_title);

        dayTitle = (TextView) mRootView.findViewById(R.id.day_title);
        mRootView.findViewById(R.id.pengding_lot_title).setOnClickListener(this);
        expirePriceTitle = (TextView) mRootView.findViewById(R.id.morder_title_expire_price);
        expirePointTitle = (TextView) mRootView.findViewById(R.id.morder_title_expire_point);
        bottomView.setPriceTypeView(expirePriceTitle, expirePointTitle);
        // Only a buy direction highlights the buy side; any other value is treated as sell.
        if (direction == AppContances.TRADE_TYPE_BUY) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
            applyPriceColors(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
            applyPriceColors(true);
        }

        //自定义字体
        if (GTConfig.instance().typefaceBold != null) {
            buyPriceView.setTypeface(GTConfig.instance().typefaceBold);
            sellPriceView.setTypeface(GTConfig.instance().typefaceBold);
        }
        if (GTConfig.instance().typefaceMedium != null) {
            marginView.setTypeface(GTConfig.instance().typefaceMedium);
            assetView.setTypeface(GTConfig.instance().typefaceMedium);
            priceChangeView.setTypeface(GTConfig.instance().typefaceMedium);
        }


        // ExpireType 1 shows the day-validity text; any other value shows the week text.
        if (quoteDetail.getInt("ExpireType") == 1) {
            dayTitle.setText(AppMain.getAppString(R.string.order_item_trade_expiry_day));
        } else {
            dayTitle.setText(AppMain.getAppString(R.string.order_item_trade_expiry_week));
        }

        // Turning off long-click blocks the paste menu, so text can reach the field only through
        // typing.
        priceEdit.setLongClickable(false);
        priceEdit.setAfterTextChangedListener(textChangedListener);
        // Focus changes on the inner input go to onFocusChange, which revalidates and updates
        // focusIndex.
        priceEdit.getNumericInput().setOnFocusChangeListener(this);
        mRootView.findViewById(R.id.morder_container_price);

        // The button label depends on real versus demo account. hideLoading repeats this because
        // the loading state replaces the label.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real, getResources().getString(R.string.order_type_order_modity)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo, getResources().getString(R.string.order_type_order_modity)));
        }

        // The bottom view reports focus changes and errors back into this fragment, so stop-loss
        // and take-profit edits also trigger validatePrice.
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new ModifyBottomViewCallback(this));
        dataModel = new OrderProductInfo();
        // Request type 13 goes both to the seq registration in isInputValid and to reqOrder in
        // submitRequest.
        position = 13;
        lossWinCheck.setOnCheckedChangeListener(new ModifyCheckedVisibilityListener(this));
    }

    @Override
    public void onDetailLoaded(DataItemDetail tickDataItemDetail) {
        super.onDetailLoaded(tickDataItemDetail);
        try {
            if (tickDataItemDetail != null && codeId == tickDataItemDetail.getInt("CodeId")) {
                priceDetail = tickDataItemDetail;
                if (dataModel != null) {
                    OrderPriceHelper.fillLevelsWithPrice(priceDetail, paramDetail, dataModel, orderPriceText,
                            direction, quoteDetail.getInt("OrderType"));
                    if (handler != null) {
                        // Removing before sending keeps at most one tick update queued, so a burst
                        // of ticks causes one UI refresh.
                        handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                        handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                    }
                }
            } else {
                updatePriceChangeView();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sets the allowed range, step and precision of the price field from dataModel, so
     * fillLevelsWithPrice must have filled dataModel first. For example, with digits 2 the field
     * is configured as setDigits(11, 8, 2). The default is pendingPriceDefault.
     */
    public void setupPriceInput(boolean isPriceStep) {
        priceRangeView.setRangeViewNoBracket(AppMain.getAppString(R.string.order_create_pending_price_range), dataModel.pendingPriceLow, dataModel.pendingPriceHigh);
        priceEdit.setMinSteps(dataModel.pointToPrice);
        priceEdit.setMin(DoubleConverter.toFloatData(dataModel.pendingPriceLow));
        priceEdit.setMax(DoubleConverter.toFloatData(dataModel.pendingPriceHigh));

        priceEdit.setDigits(dataModel.digits + 9, 8, dataModel.digits);
        Logger.i(TAG, dataModel.digits + "mRangeModel.defalutPrice=" + dataModel.pendingPriceDefault);
        priceEdit.setDefalutValue(dataModel.pendingPriceDefault);
        Logger.d("OrderPrice Digits = " + dataModel.digits);
        Logger.d("OrderPrice pointToPrice = " + dataModel.pointToPrice);
        Logger.d("OrderPrice minRangePrice = " + dataModel.pendingPriceLow);
        Logger.d("OrderPrice setDefalutValue = " + dataModel.pendingPriceDefault);
        DoubleConverter.toDoubleData(paramDetail.getString("VolumesMin_"));
        DoubleConverter.toDoubleData(paramDetail.getString("VolumesMax_"));
        DoubleConverter.toDoubleData(paramDetail.getString("VolumesStep_"));
    }

    @Override
    public void initViewData() {
        priceRangeView.setTitleView(R.string.order_title_price);
        priceRangeView.setTitleViewVisible(View.GONE);

        productNameView.setText(priceText);
        lotView.setText(quoteDetail.getString("Volume"));

        // OrderType 2 is labelled limit and 4 stop; any other type leaves the layout's default
        // label.
        if (quoteDetail.getInt("OrderType") == 2)//限价
            priceLabel.setText(AppMain.getAppString(R.string.order_limit_price));
        else if (quoteDetail.getInt("OrderType") == 4)//stop
            priceLabel.setText(AppMain.getAppString(R.string.order_stop_price));

        OrderPriceHelper.fillLevelsWithPrice(priceDetail, paramDetail, dataModel, orderPriceText,
                direction, quoteDetail.getInt("OrderType"));
        // The bottom view gets the lot text and the order's OpenPrice as its reference values.
        bottomView.setProductInfo(dataModel, lotView.getText().toString(), paramDetail, quoteDetail.getString("OpenPrice"));


        updatePriceView();
        setupPriceInput(true);
        LogUtil.logInfo(TAG, "GTSConst.JSON_KEY_ORDERPRICE=" + quoteDetail.getString("OrderPrice"));
        priceEdit.setText(DoubleConverter.toStringData(quoteDetail.getString("OrderPrice"), dataModel.digits));
        orderDetail.setStringValue("mPrePrice", quoteDetail.getString("OrderPrice"));


        bottomView.setVisibility(View.GONE);

        // Only a positive value counts. For example, "0" or "" leaves the bottom view hidden and
        // mPreLoss unset.
        if (quoteDetail.getString("StopLoss") != null && !quoteDetail.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(quoteDetail.getString("StopLoss")) > 0) {
            orderDetail.setStringValue("mPreLoss", quoteDetail.getString("StopLoss"));
            bottomView.setLossValue(quoteDetail.getString("StopLoss"));
            bottomView.setVisibility(View.VISIBLE);
            expirePriceTitle.setVisibility(View.VISIBLE);
            expirePointTitle.setVisibility(View.VISIBLE);
            lossWinCheck.setChecked(true);
        }
        if (quoteDetail.getString("StopProfit") != null && !quoteDetail.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(quoteDetail.getString("StopProfit")) > 0) {
            orderDetail.setStringValue("mPreWin", quoteDetail.getString("StopProfit"));
            bottomView.setProfitValue(quoteDetail.getString("StopProfit"));
            bottomView.setVisibility(View.VISIBLE);
            expirePriceTitle.setVisibility(View.VISIBLE);
            expirePointTitle.setVisibility(View.VISIBLE);
            lossWinCheck.setChecked(true);
        }

        // calculator is null when setArguments could not find the order, code or parameters, so no
        // margin is shown in that case.
        if (calculator != null) {
            calculator.loadLevels(codeId, paramDetail);
            updateMarginView();
        }
        requestBalance();
        updatePriceChangeView();
        lotDialog = new LotOrderDialog(mContext, mContext.getString(R.string.pending_order_lot), priceText, subName);
    }

    @Override
    public boolean isInputValid() {
        TrajectoryRecorder.getInstance().record("sure_change_btn", false, true);
        priceEdit.getNumericInput().clearFocus();
        bottomView.clearInputFocus();
        if (validatePrice()) {
            return false;
        }
        // Zone and TradeState decide whether trading is allowed for this product right now; if
        // not, the helper gets the activity to show its own feedback.
        if (!OrderPriceHelper.checkOrderAllowed(getActivity(), quoteDetail.getInt("Zone"), quoteDetail.getInt("TradeState"), true)) {
            return false;
        }
        try {
            // Each attempt that gets this far takes a new seq and registers it with request type
            // 13. onOrderResult ignores any reply whose seq differs.
            pendingNotifyId = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(pendingNotifyId + "", position + "");//加入seq列表
            Logger.e("改单下单的seq == " + pendingNotifyId);
            jsonParams.put("Id", quoteDetail.getInt("Id"));
            jsonParams.put("CodeId", quoteDetail.getInt("CodeId"));
            // Direction, OrderType, Volume and ExpireType are copied from the original order; only
            // the price, stop loss and take profit come from the inputs.
            jsonParams.put("Direction", quoteDetail.getInt("Direction"));//跟原订单相同
            jsonParams.put("Volume", quoteDetail.getString("Volume"));
            jsonParams.put("OrderPrice", priceEdit.getText());
            jsonParams.put("OrderType", quoteDetail.getInt("OrderType"));//跟原订单相同

            String loss = bottomView.getLossPrice();
            String winPrice = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();
            jsonParams.put("StopLoss", loss);
            jsonParams.put("StopProfit", winPrice);
            jsonParams.put("ExpireType", quoteDetail.getInt("ExpireType"));//跟原订单相同
            jsonParams.put("Range", paramDetail.getString("Range"));
            jsonParams.put("UseDip", 0);
            jsonParams.put("Seq", pendingNotifyId);
            // A zero or blank stop loss is stored as an empty mLoss, so the comparison below sees
            // "no stop loss" rather than 0.
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonParams.optString("StopLoss")))) {
                orderDetail.setStringValue("mLoss", jsonParams.optString("StopLoss"));
            } else {
                orderDetail.setStringValue("mLoss", "");
            }

            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(jsonParams.optString("StopProfit")))) {
                orderDetail.setStringValue("mWin", jsonParams.optString("StopProfit"));
            } else {
                orderDetail.setStringValue("mWin", "");
            }
            orderDetail.setBooleanValue("orderPointType", bottomView.getPointType());
            // A point value typed with a trailing dot is completed, so "12." becomes "12.0".
            if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
                lossPoint = lossPoint + "0";
            }
            if (!TextUtils.isEmpty(winPoint) && winPoint.endsWith(".")) {
                winPoint = winPoint + "0";
            }
            orderDetail.setStringValue("requestLossPoint", lossPoint);
            orderDetail.setStringValue("requestWinPoint", winPoint);
            orderDetail.setStringValue("StopLoss", loss);
            orderDetail.setStringValue("StopProfit", winPrice);
            orderDetail.setStringValue("Volume", quoteDetail.getString("Volume"));
            orderDetail.setStringValue("effective_date", dayTitle.getText().toString());
            orderDetail.setStringValue("delegate_type", priceLabel.getText().toString());
            orderDetail.setStringValue("mCurrentTag", "pending_modify_order");
            orderDetail.setStringValue("mSymbol", priceText);
            orderDetail.setIntValue("mPositionID", positionId);
            orderDetail.setIntValue("mPrdCode", codeId);
            orderDetail.setIntValue("mTradeDir", direction);
            orderDetail.setIntValue("mType", quoteDetail.getInt("OrderType"));
            orderDetail.setStringValue("mPrice", jsonParams.optString("OrderPrice"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 价格、止损、止盈均未改变时不提交
        if (DoubleConverter.isEqual(DoubleConverter.toFloatData(orderDetail.getString("mPrePrice")), DoubleConverter.toFloatData(orderDetail.getString("mPrice")), paramDetail.getInt("Digits_")) &&
                DoubleConverter.isEqual(DoubleConverter.toFloatData(orderDetail.getString("mPreLoss")), DoubleConverter.toFloatData(orderDetail.getString("mLoss")), paramDetail.getInt("Digits_")) &&
                DoubleConverter.isEqual(DoubleConverter.toFloatData(orderDetail.getString("mPreWin")), DoubleConverter.toFloatData(orderDetail.getString("mWin")), paramDetail.getInt("Digits_"))) {
            String noticeMessage = AppConfig.getInstance().getAssetsJson().optString("1029");
            if (callback != null) {
                callback.onError(noticeMessage);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void submitRequest() {
        int cmdId = AppTerminal.instance().reqOrder(position, jsonParams.toString());
        if (cmdId != 0) {
            if (callback != null) {
                callback.onCancel();
            }
            hideLoading();
            if (cmdId == 97) {
                PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
            } else {
                PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1068"));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            validatePrice();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real, getResources().getString(R.string.order_type_order_modity)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo, getResources().getString(R.string.order_type_order_modity)));
        }
    }

    private void updateMarginView() {
        // The lot view is looked up again from the root view. Its text must parse as a float (for
        // example "0.10" gives 0.1), because parsing happens before the null guard. The margin
        // text is the calculator's value with MarginCurrency appended directly.
        if (!isAdded()) return;
        lotView = (TextView) mRootView.findViewById(R.id.morder_input_lot);
        float lotValue = Float.parseFloat(lotView.getText().toString());
        if (marginView == null || paramDetail == null || calculator == null) return;
        String marginValue = calculator.getMarginValue(lotValue, DoubleConverter.toFloatData(paramDetail.getString("MarginInitial_")), direction) + paramDetail.getString("MarginCurrency");
        marginView.setText(marginValue);
        String assetValue = "" + getAvailableText();
        assetView.setText(assetValue);
    }

    private void updatePriceChangeView() {
        // Needs both the trade parameters and a tick. The text uses the original order price and
        // volume (tradeNote) together with WaveValue. An empty result leaves the previous text in
        // place.
        if (paramDetail == null || priceDetail == null) return;
        String waveValue = paramDetail.getString("WaveValue");
        String priceChange = calculateExpectProfit(orderPriceText, tradeNote, waveValue);
        if (!TextUtils.isEmpty(priceChange)) {
            priceChangeView.setText(AppMain.getAppString(R.string.order_title_change_profit, waveValue, priceChange));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Trade parameters are reloaded before the update is queued, so the handler works with the
        // new values.
        loadTradeParams();
        // Same coalescing as in onDetailLoaded: only one symbol update message is queued at a time.
        if (handler != null) {
            handler.removeMessages(GTSConst.REPLY_SYMBOL_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_UPDATE);
        }
    }

    @Override
    public void onOrderTypeChanged(int newOrderType) {
        if (calculator != null) {
            calculator.loadLevels(codeId, paramDetail);
            updateMarginView();
        }
    }

    public void showLotPicker() {
        // Builds the lot list from the product code and the Zone stored in orderId. If the rebuild
        // returns null, the previous list is reused. The dialog opens only when some list exists,
        // and errors are only printed.
        try {
            if (lotPicker == null) {
                lotPicker = new ContractPropertyPresenter(codeId, orderId);
            }
            DataItemResult tmp = lotPicker.buildPropertyItems();
            if (tmp != null) lotResult = tmp;
            if (lotResult != null) {
                lotDialog.bindData(lotResult, paramDetail);
                lotDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prefetchLotResult(View view) {
        // Builds and caches the lot list without showing the dialog, with the same null and error
        // handling as showLotPicker.
        try {
            if (lotPicker == null) {
                lotPicker = new ContractPropertyPresenter(codeId, orderId);
            }
            DataItemResult value = lotPicker.buildPropertyItems();
            if (value != null) lotResult = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the lot title is handled here; all other clicks are left to the base class.
        if (id == R.id.pengding_lot_title) {
            showLotPicker();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        bottomView.onFieldFocusChange(view, hasFocus);
        validatePrice();
        if (view == bottomView.getWinInput()) {
            focusIndex = 3;
        } else if (view == bottomView.getLossInput()) {
            focusIndex = 4;
        } else if (view == priceEdit.getNumericInput()) {
            focusIndex = 1;
        }
    }

    @Override
    public void onOrderResult(int seqID, int orderId, DataItemDetail result) {
        // Replies to other requests, or to earlier attempts with an older seq, are dropped.
        if (pendingNotifyId != seqID) return;
        Logger.e("改单  orderId == " + orderId);
        this.positionId = orderId;
        // The returned price, stop loss and take profit become the new mPrePrice, mPreLoss and
        // mPreWin, so a later modification is compared against the saved state. A zero stop loss
        // or take profit is stored as empty. The callback and hideLoading run even when result is
        // null.
        if (result != null) {
            orderDetail.setIntValue("mOrderID", orderId);
            orderDetail.setStringValue("mSymbol", priceText);
            orderDetail.setStringValue("mSubName", subName);
            orderDetail.setStringValue("Commission", result.getString("Commission"));
            orderDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(result.getInt("Time")));
            orderDetail.setStringValue("mPrice", DoubleConverter.toStringData(result.getString("OrderPrice"), paramDetail.getInt("Digits_")));
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(result.getString("StopLoss")))) {
                orderDetail.setStringValue("mLoss", result.getString("StopLoss"));
            } else {
                orderDetail.setStringValue("mLoss", "");
            }
            if (!DoubleConverter.isZero(DoubleConverter.toFloatData(result.getString("StopProfit")))) {
                orderDetail.setStringValue("mWin", result.getString("StopProfit"));
            } else {
                orderDetail.setStringValue("mWin", "");
            }
            orderDetail.setStringValue("mPrePrice", orderDetail.getString("mPrice"));
            orderDetail.setStringValue("mPreLoss", orderDetail.getString("mLoss"));
            orderDetail.setStringValue("mPreWin", orderDetail.getString("mWin"));
        }
        if (this.callback != null) {
            Logger.e("onFragmentOrderUpdate 改单 mStatusListener ");
            this.callback.onResult(orderDetail);
        }
        hideLoading();
    }

    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().toObservable("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyNotificationConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyRefreshConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("6002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyAccountConsumer(this)));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            positionId = args.getInt("id");
            codeId = args.getInt("uiCode");
            quoteDetail = DataManager.getInstance().findOrderById(positionId);
            priceDetail = DataManager.getInstance().getTickByCode(codeId);
            loadTradeParams();
            if (quoteDetail != null && codeId != 0 && paramDetail != null) {
                //设置初始价格
                priceText = DataManager.getInstance().getDisplayName(quoteDetail);
                subName = DataManager.getInstance().getSubSymbolName(quoteDetail);
                if (TextUtils.isEmpty(subName)) {
                    // When the order has no sub-symbol name, the tick's sub-symbol name is used
                    // instead.
                    subName = DataManager.getInstance().getSubSymbolName(priceDetail);
                }
                calculator = new MarginCalculator(codeId, paramDetail);
                direction = quoteDetail.getInt("Direction");
                orderPriceText = quoteDetail.getString("OrderPrice");
                tradeNote = quoteDetail.getString("Volume");
                // Reads Zone from the tick, so a successful setup also needs priceDetail to be
                // non-null.
                orderId = priceDetail.getInt("Zone");//用于查找lot（引用）
            } else {
                Logger.e("改单mPositionModel对象为空，出现异常" + codeId);
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    MainActivity mainActivity = ((MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum));
                    if (mainActivity != null) {
                        mainActivity.showPage("trade", "pendingType");
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                }
            }
        }
    }
}
