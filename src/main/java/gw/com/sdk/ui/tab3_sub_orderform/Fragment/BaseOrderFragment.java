/*
 * Base class for order-entry fragments hosted in TradeOrderActivity. A confirm-button click passes
 * a fast-double-click check, a network check, the activity's canFinish lock and the subclass's
 * isInputValid. It then fires OrderCallback.onBegin, shows loading and hands off to submitRequest.
 * Failure notifications are matched against pendingNotifyId and passed on to the callback with a
 * failCode. Trade parameters for codeId and direction are loaded from AppTerminal into
 * paramDetail, and the terminal also computes the expected profit for a price offset.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import app.presenter.AdPopupManager;
import app.order.pending.OrderProductInfo;

import org.json.JSONObject;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.DoubleConverter;
import www.com.library.util.JsonUtil;
import www.com.library.util.NetworkMonitor;

abstract public class BaseOrderFragment extends PushMsgTabFragment implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Receives the events of one submission; in this class onBegin fires from submitOrder and
     * onFail from onOrderFailNotify, while the other methods are left to subclasses.
     */
    public static interface OrderCallback {
        public void onBegin();

        public void onResult(DataItemDetail info);

        public void onFinish();

        public void onCancel();

        public void onError(String info);

        public void onFail(DataItemDetail info);

    }

    public OrderProductInfo dataModel;
    public JSONObject jsonParams;
    public TradeOrderActivity mContext;
    public int direction = AppContances.TRADE_TYPE_BUY;
    public String tradeNote = "";
    public int codeId;
    public int orderId;
    /**
     * Only failure notifications whose id equals this value are handled; it starts at 0 and is not
     * assigned anywhere in this class.
     */
    public int pendingNotifyId = 0;
    public DataItemDetail orderDetail = new DataItemDetail();
    public DataItemDetail priceDetail = null;
    public DataItemDetail quoteDetail = null;
    public DataItemDetail paramDetail = new DataItemDetail();  // 保存交易参数
    public TextView confirmButton;
    public View loadingView;
    public TextView buyPriceView = null;
    public TextView sellPriceView = null;
    public String priceText;
    public AdPopupManager progressDialog = null;
    /**
     * Reused by every calculateExpectProfit call, which overwrites the same six keys each time.
     */
    public JSONObject calcJson = new JSONObject();
    public OrderCallback callback;

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public DataItemDetail getOrderDetail() {
        return orderDetail;
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
    }

    public int position;

    @Override
    public void initLayoutView() {
        // 确认下单按钮
        confirmButton = (TextView) mRootView.findViewById(R.id.btn_custom_confirm);
        loadingView = mRootView.findViewById(R.id.loading_in_progress);
        confirmButton.setOnClickListener(this);
        progressDialog = new AdPopupManager(getActivity());
    }

    public int getAvailableHeight() {
        // Button height is the height_a dimension plus space_b; for example a 1920 px screen, 60
        // from getDimenHeight and a 150 px button leave 1710.
        int buttonHeight = (int) (getActivity().getResources().getDimension(R.dimen.height_a) + getActivity().getResources().getDimension(R.dimen.space_b));
        return DeviceUtil.instance().getScreenPixelsHeight(getActivity()) - DeviceUtil.instance().getDimenHeight(getActivity()) - buttonHeight;
    }

    public void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        // The label is cleared so only the loading indicator shows; hideLoading changes only
        // loadingView's visibility.
        if (confirmButton != null) confirmButton.setText("");
    }

    public abstract boolean isInputValid();

    public void submitOrder() {
        {
            Logger.i("下单响应按钮事件222222");
            // The network check runs before the lock is taken, so returning here leaves canFinish
            // unchanged and the user can retry.
            if (!NetworkMonitor.hasNetWork()) {
                showToastPopWindow(AppMain.getAppString(R.string.no_network_error2));
                return;
            }
            Logger.i("下单响应按钮事件3333333");
            // canFinish works as an in-flight lock: false means a submission is already running,
            // so the call returns silently; otherwise it is claimed here. If mContext is null, no
            // lock applies.
            if (mContext != null && !mContext.canFinish) {
                return;
            } else {
                if (mContext != null) mContext.canFinish = false;
            }

            Logger.i("下单响应按钮事件");
            // On invalid input the lock is released so the user can correct the input and submit
            // again; on valid input it stays claimed while the request runs.
            if (isInputValid()) {
                Logger.i("下单响应按钮事件44444");

                // Order matters: listeners hear onBegin before loading is shown and before
                // submitRequest sends anything.
                if (callback != null) callback.onBegin(); //回调通知开始
                showLoading();
                submitRequest(); //提交
            } else {
                if (mContext != null) mContext.canFinish = true;
            }
        }
    }

    public abstract void submitRequest();

    /**
     * 下单结果提示
     */
    abstract public void onOrderResult(final int actionId, final int notifyId, DataItemDetail result);


    public void onConfirmClick() {
        Logger.i("下单响应按钮事件11111");

        // A time-based debounce that works alongside the canFinish lock taken in submitOrder.
        if (CommonUtils.isFastDoubleClick()) {// 防止重复点击
            return;
        }
        submitOrder();
    }

    public void loadTradeParams() {
        try {
            // Depends on codeId and direction being set first. If the string is not JSON or fails
            // to parse, paramDetail keeps its previous content because clear has not run yet.
            String jsonStr = AppTerminal.instance().getTradeParamModel(codeId, direction);
            Logger.i("jsonStr == " + jsonStr);
            if (JsonUtil.isJsonData(jsonStr)) {
                JSONObject paramJson = null;
                paramJson = new JSONObject(jsonStr);
                Logger.e("CF_1_standard == " + paramJson.opt("CF_1_standard"));
                // Clearing before filling keeps keys from an earlier product or direction from
                // lingering.
                paramDetail.clear();
                JsonUtil.toDataItemDetail(paramDetail, paramJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePriceView() {
        if (priceDetail != null && buyPriceView != null && sellPriceView != null) {
            buyPriceView.setText("" + priceDetail.getString("BuyPrice"));
            sellPriceView.setText("" + priceDetail.getString("SellPrice"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_custom_confirm) {
            onConfirmClick();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonParams = new JSONObject();
        // mContext stays null under any other host activity, and submitOrder then skips the
        // canFinish lock.
        if (getActivity() != null && getActivity() instanceof TradeOrderActivity)
            mContext = (TradeOrderActivity) getActivity();
    }

    //下单响应消息
    @Override
    public void onOrderFailNotify(final int notifyId, final int resultCode) {
        Logger.e("onOrderFailNotify 下单失败处理逻辑 " + "notifyId = " + notifyId + ", resultCode = " + resultCode);
        // Acts only on the current pending notification when a callback is set and resultCode is
        // non-zero. Code 1 is recorded as failCode 1016, and any other code is stored as is; for
        // example 5 becomes failCode 5.
        if (this.pendingNotifyId == notifyId && callback != null && resultCode != 0) { //是属于当前的通知消息
            if (resultCode == 1) {
                orderDetail.setIntValue("failCode", DoubleConverter.toIntData("1016"));
            } else {
                orderDetail.setIntValue("failCode", resultCode);
            }
            callback.onFail(orderDetail);
            hideLoading();
        }
    }

    /**
     * Every loaded detail triggers a reload of trade parameters for the current codeId and
     * direction.
     */
    public void onDetailLoaded(DataItemDetail quoteDetail) {
        loadTradeParams();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setConfirmButtonColor(boolean isBuy) {
        String colorType = GTConfig.instance().getPrefColorConfig();
        // With "greenRed" a buy is red and a sell green; any other setting gives a green buy and a
        // red sell.
        if(colorType.equals("greenRed")){
            if (isBuy) {
                confirmButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                confirmButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }else {
            if (isBuy) {
                confirmButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                confirmButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        }
    }

    public void onOrderTypeChanged(int type){}

    public String calculateExpectProfit(String buyPrice, String volume, String spreadPrice) {

        try {
            // The offset is added to and subtracted from buyPrice. The sum goes out as StopProfit
            // and the difference as StopLoss; for example, 1.2000 with 0.0050 and Digits_ 4 sends
            // StopProfit "1.2050" and StopLoss "1.1950".
            float stopLoss = DoubleConverter.toFloatData(spreadPrice);
            float stopLossPrice = DoubleConverter.add(DoubleConverter.toFloatData(buyPrice), stopLoss);
            float stopProfitPrice = DoubleConverter.sub(DoubleConverter.toFloatData(buyPrice), stopLoss);
            // Needs priceDetail to be set; otherwise the exception is caught and the method
            // returns "".
            String stopLossStr = DoubleConverter.toStringData(stopLossPrice, priceDetail.getInt("Digits_"));
            String stopProfitStr = DoubleConverter.toStringData(stopProfitPrice, priceDetail.getInt("Digits_"));
            calcJson.put("Direction", direction);
            calcJson.put("CodeId", codeId);
            calcJson.put("OpenPrice", buyPrice);
            calcJson.put("Volume", volume);
            calcJson.put("StopLoss", stopProfitStr);
            calcJson.put("StopProfit", stopLossStr);

            Logger.d("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + calcJson.toString());

            String result = AppTerminal.instance().CaclLimitExpectProfit(calcJson.toString());
            Logger.d("calculateLossAndWin", "getCalculatePriceData.after.profit=" + result);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("expect_win")) {
                    String expectProfit = jsonObject.getString("expect_win");
                    // Every '-' is removed, so a negative expect_win comes back as its magnitude;
                    // an empty result, a missing key or any exception yields "".
                    return expectProfit.replace("-", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
