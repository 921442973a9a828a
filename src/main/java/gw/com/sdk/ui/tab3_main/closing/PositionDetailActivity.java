/*
 * Shows the details of one open position, including its live close price, profit and profit rate,
 * and offers modify and close actions. loadData finds the position by the "orderId" extra,
 * finishes if it is not found, and caches the views. bindListeners labels the close button for a
 * real or demo account and fills the views through bindOrderViews, which ends in
 * updateProfitAndStops. Three bus topics feed listener objects that use the static accessors to
 * swap orderDetail or refresh the live fields: "2001" is read sticky, while "2005" and "2002" are
 * plain. Both buttons pass through handleClick, which checks checkTradeAllowed before opening the
 * next screen.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.closing.listeners.PositionDetailClickListener;
import app.closing.listeners.PositionDetailLoadConsumer;
import app.closing.listeners.PositionDetailNotifyConsumer;
import app.closing.listeners.PositionDetailIdNotifyConsumer;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;
import app.util2.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class PositionDetailActivity extends BaseActivity {
    /**
     * The position being shown. It can be replaced through setOrderDetail, and handleClick passes
     * the current value to the next screen.
     */
    public DataItemDetail orderDetail;
    public int zone;
    public int codeId;
    public TextView saleTypeView;
    public TextView volumeView;
    public TextView productNameView;
    public TextView openPriceView;
    public TextView closePriceView;
    public TextView timeView;
    public TextView profitView;
    public TextView stopLossView;
    public TextView stopProfitView;
    public TextView orderIdView;
    public TextView swapView;
    public TextView commissionView;
    public TextView profitRateView;
    /**
     * The close button. It stays null when loadData finished early, and bindListeners tests it for
     * that reason.
     */
    public TextView submitButton;
    public int orderId;
    public String TAG = "OnKeyCloseActivity";

    // Accessors used by the listener classes
    public static int getCodeId(PositionDetailActivity activity) {
        return activity.codeId;
    }

    public static int getZone(PositionDetailActivity activity) {
        return activity.zone;
    }

    public static DataItemDetail getOrderDetail(PositionDetailActivity activity) {
        return activity.orderDetail;
    }

    public static int getOrderId(PositionDetailActivity activity) {
        return activity.orderId;
    }

    /**
     * Returns the stored detail so a caller can assign the value and use it in one expression.
     */
    public static DataItemDetail setOrderDetail(PositionDetailActivity activity, DataItemDetail detail) {
        activity.orderDetail = detail;
        return detail;
    }

    /**
     * Lets the listener classes run the private updateProfitAndStops, which is synchronized on
     * this activity.
     */
    public static void refreshProfitAndStops(PositionDetailActivity activity, DataItemDetail detail) {
        activity.updateProfitAndStops(detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onkey_position_detail;
    }

    @Override
    public void loadData() {
        hasOrderDialog = true;
        // A missing extra falls back to 0. A null lookup result finishes the activity before any
        // view is looked up.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderDetail = DataManager.getInstance().findPositionById(orderId);
        if (orderDetail == null) {
            finish();
            return;
        }
        // Copied out only here. The getters keep these values even after setOrderDetail replaces
        // the position.
        codeId = orderDetail.getInt("CodeId");
        zone = orderDetail.getInt("Zone");

        saleTypeView = (TextView) findViewById(R.id.tv_trade_sale_type);
        volumeView = (TextView) findViewById(R.id.tv_trade_sale_num);
        productNameView = (TextView) findViewById(R.id.trade_prd_name);
        openPriceView = (TextView) findViewById(R.id.trade_open_price);
        closePriceView = (TextView) findViewById(R.id.trade_close_price);
        timeView = (TextView) findViewById(R.id.trade_time);
        profitView = (TextView) findViewById(R.id.trade_profit);
        profitRateView = (TextView) findViewById(R.id.trade_profit_rate);
        stopLossView = (TextView) findViewById(R.id.trade_open_loss);
        stopProfitView = (TextView) findViewById(R.id.trade_open_win);
        orderIdView = (TextView) findViewById(R.id.trade_order_id);
        swapView = (TextView) findViewById(R.id.trade_Swap);
        commissionView = (TextView) findViewById(R.id.trade_Commission);
        submitButton = (TextView) findViewById(R.id.oneKeySubmit);

        // Both buttons route through this activity's onClick. The title bar has its own listener.
        findViewById(R.id.modify_btn).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        //设置字体
        if (GTConfig.instance().typefaceBold != null) {
            openPriceView.setTypeface(GTConfig.instance().typefaceBold);
            closePriceView.setTypeface(GTConfig.instance().typefaceBold);
            volumeView.setTypeface(GTConfig.instance().typefaceBold);
            profitRateView.setTypeface(GTConfig.instance().typefaceBold);
            profitView.setTypeface(GTConfig.instance().typefaceBold);
            orderIdView.setTypeface(GTConfig.instance().typefaceBold);
            swapView.setTypeface(GTConfig.instance().typefaceBold);
            commissionView.setTypeface(GTConfig.instance().typefaceBold);
            stopLossView.setTypeface(GTConfig.instance().typefaceBold);
            stopProfitView.setTypeface(GTConfig.instance().typefaceBold);
        }
    }

    @Override
    public void bindListeners() {
        titleBar.setAppTitle(getString(R.string.order_app_title_detail));
        titleBar.setRightResource(R.mipmap.a_icon_kline, 0);
        // Two right-hand title icons are set, and both are served by PositionDetailClickListener.
        titleBar.setRightResource2(R.mipmap.a_icon_chart_cal, 0);
        titleBar.setBtnClickListener(new PositionDetailClickListener(this));
        if (submitButton == null) {
            return;
        }

        // The close label is formatted into either the real-account or the demo-account template,
        // so the button text tells the user which account will trade.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            submitButton.setText(getResources().getString(R.string.order_btn_real, getResources().getString(R.string.order_close)));
        } else {
            submitButton.setText(getResources().getString(R.string.order_btn_demo, getResources().getString(R.string.order_close)));
        }
        // The position views are filled only when a position was found.
        if (orderDetail != null) {
            productNameView.setText(DataManager.getInstance().getDisplayName(orderDetail));
            orderIdView.setText("#" + orderDetail.getInt("Id"));
            bindOrderViews(orderDetail);
            Logger.d("zoneType mItemInt = " + orderDetail.getInt("Zone"));

        }
    }

    @Override
    public void subscribeEvents() {
        // Each stream is observed on the main thread because its consumer writes to views.
        // addDisposable hands the subscription to the base class.
        addDisposable(EventBus.getInstance()
                .toStickyObservable("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionDetailLoadConsumer(this)));
        addDisposable(EventBus.getInstance()
                .toObservable("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionDetailNotifyConsumer(this)));
        addDisposable(EventBus.getInstance()
                .toObservable("2002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PositionDetailIdNotifyConsumer(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "requestCode=" + requestCode + "-resultCode=" + resultCode);
        // The check ignores requestCode, so a result of 120 from any child screen also closes this
        // one.
        if (resultCode == 120) {
            //  关闭当前详情页面， 并通知上一个页面也一起关闭
            setResult(120);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only modify and submit are wired to this method; other views have their own listeners.
        if (v.getId() == R.id.modify_btn || v.getId() == R.id.oneKeySubmit) {
            handleClick(v);
        }
    }

    /**
     * Shows the profit with a sign prefix chosen by ProfitState, colours it by the same state, and
     * appends "%" to the rate, so "12.5" becomes "12.5%". It then shows the close price and both
     * stops. A stop is printed unless it is null, empty or exactly "0", which show the not-set
     * text instead. The method is synchronized on the activity, so calls from the listeners and
     * from bindOrderViews do not interleave.
     */
    private synchronized void updateProfitAndStops(DataItemDetail position) {
        profitView.setText(StringUtils2.prefixPlusIfOne(position.getString("Profit"), position.getInt("ProfitState")));
        profitRateView.setText(position.getString("Pos_YKL") + "%");
        ColorTheme.getInstance().setSignTextColor(profitView, position.getInt("ProfitState"));
        bindPriceView(closePriceView, position);

        if (position.getString("StopLoss") != null && position.getString("StopLoss").length() > 0 && !position.getString("StopLoss").equals("0")) {
            stopLossView.setText(position.getString("StopLoss"));
            stopLossView.setVisibility(View.VISIBLE);
        } else {
            stopLossView.setText(R.string.order_result_title_not_set);
            stopLossView.setVisibility(View.VISIBLE);
        }

        if (position.getString("StopProfit") != null && position.getString("StopProfit").length() > 0 && !position.getString("StopProfit").equals("0")) {
            stopProfitView.setText(position.getString("StopProfit"));
            stopProfitView.setVisibility(View.VISIBLE);
        } else {
            stopProfitView.setText(R.string.order_result_title_not_set);
            stopProfitView.setVisibility(View.VISIBLE);
        }
    }

    private void showConfirmMessage(String type) {
        PopupConfirmDialog.createWithTitleAndContent(this, "", AppConfig.getInstance().getAssetsJson().optString(type)).show();
    }

    private void bindOrderViews(DataItemDetail detail) {
        Logger.i(TAG, "updateViews = " + detail.toJsonString());
        if (detail.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {  //  BUY
            saleTypeView.setText(R.string.order_trade_type_buy_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            saleTypeView.setText(R.string.order_trade_type_sale_sim);
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
                saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }
        volumeView.setText(detail.getString("Volume"));
        // The position's Interest value fills the swap view.
        swapView.setText(detail.getString("Interest"));
        commissionView.setText(detail.getString("Commission"));
        openPriceView.setText(detail.getString("OpenPrice"));
        timeView.setText(StringFormatter.instance().secToDateTime(detail.getInt("Time")));
        updateProfitAndStops(detail);
    }

    public void bindPriceView(TextView view, DataItemDetail position) {
        // The close price is the opposite side of the position: a buy shows SellPrice with
        // SellPriceState, and anything else shows BuyPrice with BuyPriceState.
        if (position.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {  //  平仓价
            view.setText(position.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, position.getInt("SellPriceState"), 1, true);
        } else {
            view.setText(position.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, position.getInt("BuyPriceState"), 1, true);
        }
    }

    public void handleClick(View v) {
        if (v.getId() == R.id.modify_btn) {
            // isFastDoubleClick drops a tap that comes too soon after the previous one, so the
            // next screen cannot open twice.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Logger.i("modify_btn按钮点击了");
            if (checkTradeAllowed(orderDetail)) {
                // Both target screens receive the current position and the value 2.
                ActivityManager.showOrderModifyActivity(PositionDetailActivity.this, orderDetail, 2);
            }
        } else if (v.getId() == R.id.oneKeySubmit) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Logger.i("close_btn按钮点击了");
            if (checkTradeAllowed(orderDetail)) {
                ActivityManager.showCloseOrderActivity(PositionDetailActivity.this, orderDetail, 2);
            }
        }
    }

    /**
     * Fails silently without a network. With a network, a null position shows message "1021".
     * Otherwise the answer comes from OrderPriceHelper, based on the position's Zone and
     * TradeState.
     */
    private boolean checkTradeAllowed(DataItemDetail order) {
        if (NetworkMonitor.hasNetWork()) {
            if (order == null) {
                Logger.i("持仓数据对象为空！！！");
                showConfirmMessage("1021");
                return false;
            }
            return OrderPriceHelper.checkOrderAllowed(this, order.getInt("Zone"), order.getInt("TradeState"), false);
        }
        return false;
    }

}
