/*
 * Lets the user change the stop-loss and take-profit of one open position. setArguments loads the
 * position (quoteDetail), its tick (priceDetail) and trade parameters, and closes the screen if
 * the position, code or parameters are missing. initLayoutView and initViewData build and fill the
 * form and record the current stops as mPreLoss/mPreWin. isInputValid then validates the input,
 * fills jsonParams and orderDetail, and registers a sequence number; submitRequest sends the
 * request, and onOrderResult accepts only the reply carrying that number before passing
 * orderDetail to the callback. Tick and symbol notifications refresh the price levels through the
 * handler, and static accessors give the listener classes access to the fragment's state.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import android.annotation.SuppressLint;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_sub_orderform.views.OrderBottomViewNew;

import app.config2.AppConfig;
import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.order.listeners.MarketOrderModifyBottomListener;
import app.order.listeners.MarketOrderModifyHandler;
import app.order.listeners.MarketOrderModifyItemClickListener;
import app.order.listeners.MarketOrderModifyKeyboardListener;
import app.order.listeners.MarketOrderModifyTextWatcher;
import app.order.listeners.ModifyOrderDialog;
import app.order.pending.OrderPriceHelper;
import app.order.pending.OrderProductInfo;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DoubleConverter;
import www.com.library.util.StringFormatter;
import www.com.library.view.NumberInput;

/**
 * 委托订单--》订单修改(持仓里面的设置) 这里处理的是设置止损止盈
 *
 */
public class MarketOrderModifyFragment extends BaseOrderFragment  {
    /**
     * Created on the first showModifyDialog call and reused after that.
     */
    public ModifyOrderDialog dialog;
    public String subName;
    /**
     * Read from the "id" argument, shown as "#id", and written to orderDetail as mPositionID;
     * setOrderId can replace it.
     */
    public int positionId=0;
    public TextView proNameView;
    public TextView orderIdView;
    public int fromType=2;// 点击进入来源页面，默认 2；为 6 时订单号可点击切换持仓

    public String TAG = "MarketOrderModifyFragment";
    public OrderBottomViewNew bottomView;
    /**
     * Receives REPLY_SYMBOL_UPDATE and REPLY_SYMBOL_TICK_UPDATE messages; onDestroy sets it to
     * null, so every sender checks for null first.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MarketOrderModifyHandler(this);

    /**
     * A watcher bound to this fragment, so input changes in the form are handled outside this
     * class.
     */
    public final NumberInput.OnTextChangedListener textChangeListener = new MarketOrderModifyTextWatcher(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_modify_market;
    }

    @Override
    public void initLayoutView() {
        super.initLayoutView();
        proNameView = mRootView.findViewById(R.id.proNameView);
        orderIdView = mRootView.findViewById(R.id.trade_order_id);
        bottomView = (OrderBottomViewNew) mRootView.findViewById(R.id.bottom_view);
        bottomView.setTitleShow(false);
        confirmButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        // The label depends on the account type; hideLoading repeats the same choice to restore it
        // after a request.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real,getResources().getString(R.string.order_result_confirm)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo,getResources().getString(R.string.order_result_confirm)));
        }
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new MarketOrderModifyBottomListener(this));
        // Starts empty; fillSellSideLevels fills it in initViewData and again on every matching
        // tick in onDetailLoaded.
        dataModel = new OrderProductInfo();
        // The same value is registered with addSeqList and passed to AppTerminal.reqOrder.
        position = 14;
        bottomView.setFromType(OrderBottomViewNew.OrderSourceType.MARKET_ORDER_MODIFY);
    }

    @Override
    public boolean isInputValid() {
        TrajectoryRecorder.getInstance().record("sure_stop_loss&profit_btn", false, true);
        bottomView.clearInputFocus();
        // validateInput returns true when there is an error, so an error stops the submit here.
        if (validateInput()) return false;
        int zone_state = quoteDetail.getInt("Zone");
        int trad_state = quoteDetail.getInt("TradeState");
        // The trading-zone and trade state of the position decide whether an order may be placed
        // now.
        if (!OrderPriceHelper.checkOrderAllowed(getActivity(), zone_state, trad_state, false))
            return false;
        try {
                // The global counter is read and then incremented, so each attempt gets its own
                // sequence number; onOrderResult ignores replies that carry any other number.
                pendingNotifyId = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList((""+pendingNotifyId),position+"");

            Logger.e("设置止损止盈的seq == " + pendingNotifyId);
            // Except for the stops, every field comes from the position itself; ExpireType is
            // fixed at 2 and OrderPrice is the open price.
            jsonParams.put("Id", quoteDetail.getInt("Id"));
            jsonParams.put("CodeId", quoteDetail.getInt("CodeId"));
            jsonParams.put("Direction", quoteDetail.getInt("Direction"));
            jsonParams.put("ExpireType", 2);
            jsonParams.put("OrderPrice", quoteDetail.getString("OpenPrice"));
            jsonParams.put("OrderType", quoteDetail.getInt("OrderType"));
            String loss_price = bottomView.getLossPrice();
            String win_price = bottomView.getWinPrice();
            String loss_point = bottomView.getLossPoint();
            String win_point = bottomView.getWinPoint();
            jsonParams.put("StopLoss", loss_price);
            jsonParams.put("StopProfit", win_price);
            jsonParams.put("Seq", pendingNotifyId);

            // A stop that converts to zero is stored as an empty mLoss or mWin, so the result
            // screen shows no value for it.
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
            // 止损止盈与原值相同则不提交
            if (DoubleConverter.isEqual(DoubleConverter.toFloatData(orderDetail.getString("mPreLoss")),
                    DoubleConverter.toFloatData(orderDetail.getString("mLoss")), paramDetail.getInt("Digits_"))
                    && DoubleConverter.isEqual(DoubleConverter.toFloatData(orderDetail.getString("mPreWin")),
                    DoubleConverter.toFloatData(orderDetail.getString("mWin")), paramDetail.getInt("Digits_"))) {
                // Reached only when both stops match their earlier values at the symbol's Digits_
                // precision (for example, stop loss 1.2345 and take-profit 1.3000 both unchanged
                // with Digits_ 4); the message under key 1029 goes to the callback and no request
                // is sent.
                String error = AppConfig.getInstance().getAssetsJson().optString("1029");
                if (callback != null)
                    callback.onError(error);
                return false;
            }
            orderDetail.setBooleanValue("orderPointType", bottomView.getPointType());
            // A point value typed with a trailing dot is completed, for example "15." becomes
            // "15.0", before it is stored.
            if (!TextUtils.isEmpty(loss_point) && loss_point.endsWith(".")) {
                loss_point += "0";
            }
            if (!TextUtils.isEmpty(win_point) && win_point.endsWith(".")) {
                win_point += "0";
            }
            orderDetail.setStringValue("requestLossPoint", loss_point);
            orderDetail.setStringValue("requestWinPoint", win_point);
            orderDetail.setStringValue("StopLoss", loss_price);
            orderDetail.setStringValue("StopProfit", win_price);

            // These fields describe the modified order for the result display; mCurrentTag marks
            // this as a modify request.
            orderDetail.setStringValue("Volume", quoteDetail.getString("Volume"));
            orderDetail.setStringValue("effective_date", AppMain.getAppString(R.string.order_item_trade_expiry_week));
            orderDetail.setStringValue("mCurrentTag", "modify_order");
            orderDetail.setIntValue("mPrdCode", codeId);
            orderDetail.setIntValue("mPositionID", positionId);
            orderDetail.setStringValue("mSymbol", priceText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }


    /*
     * 提交改单请求
     * */
    @Override
    public void submitRequest() {
        // Any non-zero return is handled as a failed send: the callback is cancelled, loading is
        // hidden, and code 97 gets the message under key 1016 while every other code gets the one
        // under key 1068.
        int success = AppTerminal.instance().reqOrder(position, jsonParams.toString());
        if (success != 0) {
            if (callback != null) callback.onCancel();
            hideLoading();
            if (success == 97) {
                PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1016"));
            } else {
                PopupConfirmDialog.showAlert(getActivity(), AppConfig.getInstance().assetsJson.optString("1068"));
            }
        }
    }

    @Override
    public void hideLoading() {
        // Restores the account-specific button label that the loading state replaced.
        super.hideLoading();
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            confirmButton.setText(getResources().getString(R.string.order_btn_real,getResources().getString(R.string.order_result_confirm)));
        } else {
            confirmButton.setText(getResources().getString(R.string.order_btn_demo,getResources().getString(R.string.order_result_confirm)));
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The order id is clickable only when fromType is 6, so the picker can be opened only from
        // that entry.
        if (v.getId() == R.id.trade_order_id) {
            showModifyDialog();
        }
    }


    public void showModifyDialog() {
        // The first call builds the dialog for this code and the position's direction; later calls
        // show it again and call inflateDialogView to rebuild its contents.
        if (dialog == null){
            dialog = new ModifyOrderDialog(getActivity(), codeId, quoteDetail.getInt("Direction"), new MarketOrderModifyItemClickListener(this));
            if (!dialog.isShowing()){
                dialog.show();
            }
        }else{
            if (!dialog.isShowing()){
                dialog.show();
            }
            dialog.inflateDialogView();
        }
    }

    private void requestQuote() {
        // Only registers a keyboard-height watcher with a listener bound to this fragment.
        KeyboardHeightWatcher.listen(getActivity(), new MarketOrderModifyKeyboardListener(this));
    }


    @Override
    public void initViewData() {
        // When the position itself has no sub-symbol name, the one from the tick is used instead.
        priceText = DataManager.getInstance().getDisplayName(quoteDetail);
        subName = DataManager.getInstance().getSubSymbolName(quoteDetail);
        if (TextUtils.isEmpty(subName)) {
            subName = DataManager.getInstance().getSubSymbolName(priceDetail);
        }
        direction = quoteDetail.getInt("Direction");
        tradeNote = quoteDetail.getString("Volume");
        proNameView.setText(priceText);
        orderIdView.setText("#" + positionId);
        if (fromType == 6) {
            orderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_small_developright, 0);
            orderIdView.setClickable(true);
        } else {
            orderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            orderIdView.setClickable(false);
        }
        // The price levels are filled for the position's direction before dataModel, the volume
        // and the open price are passed to the bottom view.
        OrderPriceHelper.fillSellSideLevels(priceDetail, paramDetail, dataModel, quoteDetail.getInt("Direction"));
        bottomView.setProductInfo(dataModel, tradeNote, paramDetail, quoteDetail.getString("OpenPrice"));
        // An existing stop is pre-filled and recorded as the earlier value only when it is
        // non-empty and positive; otherwise mPreLoss stays unset for the unchanged check in
        // isInputValid.
        if (quoteDetail.getString("StopLoss") != null && !quoteDetail.getString("StopLoss").isEmpty() && DoubleConverter.toFloatData(quoteDetail.getString("StopLoss")) > 0) {
            orderDetail.setStringValue("mPreLoss", quoteDetail.getString("StopLoss"));
            bottomView.setLossValue(quoteDetail.getString("StopLoss"));
        }
        if (quoteDetail.getString("StopProfit") != null && !quoteDetail.getString("StopProfit").isEmpty() && DoubleConverter.toFloatData(quoteDetail.getString("StopProfit")) > 0) {
            orderDetail.setStringValue("mPreWin", quoteDetail.getString("StopProfit"));
            bottomView.setProfitValue(quoteDetail.getString("StopProfit"));
        }
        // The body of onBottomBarToggled is empty in this class.
        onBottomBarToggled(true);
        requestQuote();

    }

    /**
     * Stays 0 until one of the stop inputs gains focus, then keeps its last value while focus
     * moves to other views.
     */
    public int focusType = 0;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The input is validated again on every focus change, so the reported error follows the
        // field being edited.
        bottomView.onFieldFocusChange(v, hasFocus);
        validateInput();
        LogUtil.logInfo(TAG, "onFocusChange=" + v.getId());
        /**
         * 标记止损止盈框被选中
         */
        if (v == bottomView.getWinInput()) {
            focusType = 3;
        } else if (v == bottomView.getLossInput()) {
            focusType = 4;
        }
    }

    /**
     * 验证当前设置的止损止盈价格，有错误时通知回调
     * @return true 表示存在错误信息
     */
    private boolean validateInput() {
        String errorMsg = bottomView.checkErrorMsg();
            // While the fragment is visible, the callback receives the message even when it is
            // empty.
            if (isVisible()) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        // A null message also counts as an error, because "".equals(null) is false.
        return !"".equals(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages before setting the handler to null stops queued updates from
        // reaching a destroyed view.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (bottomView != null) {
            bottomView.dismissDialog();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // fromType falls back to 2 when the argument is absent; paramDetail is checked only
            // after loadTradeParams has run.
            positionId = args.getInt("id");
            codeId = args.getInt("uiCode");
            fromType = args.getInt("fromType", 2);
            quoteDetail = DataManager.getInstance().findPositionById(positionId);
            priceDetail = DataManager.getInstance().getTickByCode(codeId);
            loadTradeParams();
            // Without a position, a code or the trade parameters, the form cannot be built, so the
            // hosting activity (or else the current one) is finished.
            if (quoteDetail == null ||codeId == 0 ||paramDetail==null) {
                Logger.e("设置止损止盈 mPositionModel对象为空，出现异常"+codeId);

                try {
                    if (getActivity() != null) {
                        getActivity().finish();
                    } else {
                        AppActivities.getSingleton().currentActivity().finish();
                    }
                } catch (Exception e) {
                    // If finishing throws, the main activity stored in the session under its class
                    // name plus mainNum switches to the positions tab, and every other activity is
                    // popped.
                    MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                    if (mainActivity != null) {
                        mainActivity.showPage("trade", "positionType");
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
                }
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The input is checked again when the fragment is shown, so a stale error is replaced.
            validateInput();
        }
    }


    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // Removing the message before sending it keeps at most one symbol update queued, however
        // many notifications arrive.
        loadTradeParams();
        if (handler != null) {
            // Removing before sending keeps at most one symbol update message queued, however many
            // notifications arrive.
            handler.removeMessages(GTSConst.REPLY_SYMBOL_UPDATE);
            handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_UPDATE);
        }
    }

    public void onBottomBarToggled(boolean isShow) {
    }

    @Override
    public void onDetailLoaded(DataItemDetail item) {
        super.onDetailLoaded(item);
        // Ticks for other codes are ignored; a matching tick replaces priceDetail and refills the
        // levels before a single tick-update message is posted.
        if (item != null && codeId == item.getInt("CodeId")) {
            this.priceDetail = item;
            if (dataModel != null) {
                OrderPriceHelper.fillSellSideLevels(priceDetail, paramDetail,dataModel, quoteDetail.getInt("Direction"));
                if (handler != null) {
                    handler.removeMessages(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                    handler.sendEmptyMessage(GTSConst.REPLY_SYMBOL_TICK_UPDATE);
                }
            }
        }
    }

    /**
     * 设置止损止盈的回包
     */
    @Override
    public void onOrderResult(int notifyId, int orderId, DataItemDetail result) {
        // A reply whose sequence number differs from the pending one belongs to another request
        // and is dropped.
        if (pendingNotifyId == notifyId) {
            Logger.e("设置止损止盈成功 orderId = " + orderId + " notifyId == " + notifyId);
            if (result != null) {
                orderDetail.setIntValue("mOrderID", orderId);
                orderDetail.setStringValue("mSymbol", priceText);
                orderDetail.setStringValue("mSubName", subName);
                orderDetail.setStringValue("Commission", result.getString("Commission"));
                // Pos_Update_Time is taken as seconds and formatted as a date and time for the
                // result.
                orderDetail.setStringValue("mTime", StringFormatter.instance().secToDateTime(result.getInt("Pos_Update_Time")));
                // The server's stop values overwrite the ones entered; a zero value again becomes
                // an empty string.
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(result.getString("StopLoss")))) {
                    orderDetail.setStringValue("mLoss", result.getString("StopLoss"));
                } else {
                    orderDetail.setStringValue("mLoss","");
                }
                if (!DoubleConverter.isZero(DoubleConverter.toFloatData(result.getString("StopProfit")))) {
                    orderDetail.setStringValue("mWin", result.getString("StopProfit"));
                } else {
                    orderDetail.setStringValue("mWin","");
                }
                if (callback != null) {
                    Logger.e("onFragmentPositionUpdate 设置止损止盈成功 mStatusListener ");
                    callback.onResult(orderDetail);
                }
                hideLoading();

            }
        }
    }


    /** Returns the log tag. */
    public static String getLogTag(MarketOrderModifyFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the handler of the form. */
    public static Handler getHandler(MarketOrderModifyFragment fragment) {
        return fragment.handler;
    }

    /** Returns the input that last took focus (3 take-profit, 4 stop-loss). */
    public static int getFocusType(MarketOrderModifyFragment fragment) {
        return fragment.focusType;
    }

    /** Returns the position picker dialog. */
    public static ModifyOrderDialog getModifyDialog(MarketOrderModifyFragment fragment) {
        return fragment.dialog;
    }

    /** Sets the id of the position being modified. */
    public static void setOrderId(MarketOrderModifyFragment fragment, int positionId) {
        fragment.positionId = positionId;
    }

    /** Validates the profit/loss inputs and reports the error; true when there is one. */
    public static boolean tryToShowConfirm(MarketOrderModifyFragment fragment) {
        return fragment.validateInput();
    }
}
