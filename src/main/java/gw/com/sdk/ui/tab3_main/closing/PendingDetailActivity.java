/*
 * Shows the details of one pending order and lets the user modify or cancel it. loadData looks the
 * order up by the "orderId" intent extra, finishes at once if it is not found, and caches the
 * views. bindListeners then fills those views from orderDetail through bindOrderViews, which ends
 * in updateProfitAndStops. Bus events on "4001" and "4005" go to listener objects that reach this
 * activity's state through the static accessors and can replace orderDetail or refresh the price
 * and stop fields. Taps go through onClick to handleClick, which gates each trade action on
 * checkTradeAllowed.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.dialog.NoteDialog;
import app.closing.listeners.PendingDetailBtnListener;
import app.closing.listeners.PendingDetailDataConsumer;
import app.closing.listeners.PendingDetailNotifyConsumer;
import app.closing.listeners.PendingDetailCancelListener;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.StringFormatter;

public class PendingDetailActivity extends BaseActivity {
    /**
     * Set from outside through setCancelOrderId and starts at 0. While it equals the shown order's
     * Id, the cancel button shows message "1054" instead of opening a new confirm dialog.
     */
    public int cancelOrderId = 0;
    /**
     * The order being shown. It is replaced through setOrderDetail, and every view binding and
     * trade check reads whatever it holds at that moment.
     */
    public DataItemDetail orderDetail;
    public int codeId;
    public int zone;
    public int orderId;
    /**
     * Built on the first tap of the expiry text and reused for every later tap.
     */
    public NoteDialog expiryDialog;
    public TextView saleTypeView;
    public TextView volumeView;
    public TextView productNameView;
    public TextView openPriceView;
    public TextView expiryView;
    public TextView timeView;
    public TextView profitView;
    public TextView stopLossView;
    public TextView stopProfitView;
    public TextView orderIdView;
    public Disposable loadingIndicator;
    public String TAG = PendingDetailActivity.class.getSimpleName();

    // Accessors used by the listener classes
    public static int getCodeId(PendingDetailActivity activity) {
        return activity.codeId;
    }

    public static int getZone(PendingDetailActivity activity) {
        return activity.zone;
    }

    public static int getOrderId(PendingDetailActivity activity) {
        return activity.orderId;
    }

    public static DataItemDetail getOrderDetail(PendingDetailActivity activity) {
        return activity.orderDetail;
    }

    /**
     * Returns the same detail it stores, so a caller can assign the value and use it in one
     * expression.
     */
    public static DataItemDetail setOrderDetail(PendingDetailActivity activity, DataItemDetail detail) {
        activity.orderDetail = detail;
        return detail;
    }

    /**
     * Gives the listener classes a way to run the private updateProfitAndStops, which is
     * synchronized on this activity.
     */
    public static void refreshProfitAndStops(PendingDetailActivity activity, DataItemDetail detail) {
        activity.updateProfitAndStops(detail);
    }

    public static int setCancelOrderId(PendingDetailActivity activity, int id) {
        activity.cancelOrderId = id;
        return id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onkey_pending_detail;
    }

    @Override
    public void loadData() {
        hasOrderDialog = true;
        // A missing extra falls back to 0, which is looked up like any other id. A null result
        // ends the activity before any view is looked up, so the view fields stay null in that
        // case.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderDetail = DataManager.getInstance().findOrderById(orderId);
        if (orderDetail == null) {
            finish();
            return;
        }
        // CodeId and Zone are copied out only here. getCodeId and getZone keep returning these
        // copies even after setOrderDetail swaps in a new detail.
        codeId = orderDetail.getInt("CodeId");
        zone = orderDetail.getInt("Zone");

        saleTypeView = (TextView) findViewById(R.id.tv_trade_sale_type);
        volumeView = (TextView) findViewById(R.id.tv_trade_sale_num);
        productNameView = (TextView) findViewById(R.id.trade_prd_name);
        openPriceView = (TextView) findViewById(R.id.trade_open_price);
        expiryView = (TextView) findViewById(R.id.trade_order_expiry);
        timeView = (TextView) findViewById(R.id.trade_time);
        profitView = (TextView) findViewById(R.id.trade_profit);
        stopLossView = (TextView) findViewById(R.id.trade_open_loss);
        stopProfitView = (TextView) findViewById(R.id.trade_open_win);
        orderIdView = (TextView) findViewById(R.id.trade_order_id);

        // All three clicks route through this activity's onClick. The expiry text opens an
        // explanation dialog rather than starting a trade action.
        findViewById(R.id.modify_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        expiryView.setOnClickListener(this);
        // The bold face is applied only when one is configured; otherwise the layout's own fonts
        // stay.
        if (GTConfig.instance().typefaceBold != null) {
            openPriceView.setTypeface(GTConfig.instance().typefaceBold);
            profitView.setTypeface(GTConfig.instance().typefaceBold);
            volumeView.setTypeface(GTConfig.instance().typefaceBold);
            orderIdView.setTypeface(GTConfig.instance().typefaceBold);
            stopLossView.setTypeface(GTConfig.instance().typefaceBold);
            stopProfitView.setTypeface(GTConfig.instance().typefaceBold);
            expiryView.setTypeface(GTConfig.instance().typefaceBold);
        }
    }

    @Override
    public void bindListeners() {
        titleBar.setAppTitle(getString(R.string.order_app_title_detail2));
        titleBar.setRightResource(R.mipmap.a_icon_kline, 0);
        titleBar.setBtnClickListener(new PendingDetailBtnListener(this));

        // If loadData found no order, it returned before looking up the views, so this guard keeps
        // them from being touched.
        if (orderDetail != null) {
            productNameView.setText(DataManager.getInstance().getDisplayName(orderDetail));
            orderIdView.setText("#" + orderDetail.getInt("Id"));
            bindOrderViews(orderDetail);
            Logger.d("zoneType mItemInt = " + orderDetail.getInt("Zone"));
        }
    }

    @Override
    public void subscribeEvents() {
        // "4001" is read as a sticky stream and "4005" as a plain one. Both are observed on the
        // main thread because their consumers write to views, and addDisposable hands each
        // subscription to the base class.
        addDisposable(EventBus.getInstance()
                .toStickyObservable("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingDetailDataConsumer(this)));
        addDisposable(EventBus.getInstance()
                .toObservable("4005", Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingDetailNotifyConsumer(this)));
    }

    public void showExpiryDialog() {
        if (expiryDialog == null) {
            NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setTitle(getResources().getString(R.string.order_expire));
            builder.setContent(getResources().getString(R.string.order_expire_tips1));
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            expiryDialog = builder.build(this);
        }
        expiryDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "requestCode=" + requestCode + "-resultCode=" + resultCode);
        // The check ignores requestCode, so a result of 120 from any child screen closes this one
        // too.
        if (resultCode == 120) {
            //  关闭当前详情页面， 并通知上一个页面也一起关闭
            setResult(120);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_btn || v.getId() == R.id.cancel_btn) {
            handleClick(v);
        } else if (v.getId() == R.id.trade_order_expiry) {
            showExpiryDialog();
        }
    }

    /**
     * Shows the market price for the order's direction in the profit view, then fills each stop
     * field. A stop is printed only when it is non-null, non-empty and not exactly "0". For
     * example, "1.2345" is shown as is, while "" or "0" shows the not-set text, and "0.00" passes
     * the test and is printed. Both branches make the view visible. Because the method is
     * synchronized on the activity, calls from the listeners and from bindOrderViews do not
     * interleave.
     */
    private synchronized void updateProfitAndStops(DataItemDetail position) {
        bindPriceView(profitView, position);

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
        // The dialog title is empty, and the body is the assets-JSON text stored under the given
        // key.
        PopupConfirmDialog.createWithTitleAndContent(this, "", AppConfig.getInstance().getAssetsJson().optString(type)).show();
    }

    private void cancelOrder() {
        // The title is "#", then the order Id, then the cancel label. PendingDetailCancelListener
        // handles the answer. Any exception while building or showing the dialog is only logged,
        // so the tap then shows nothing.
        try {
            PopupDoubleBtnDialog confirmDialog = PopupDoubleBtnDialog.createWithTitleAndContent(this,
                    "#" + orderDetail.getInt("Id") + AppMain.getAppString(R.string.order_btn_title_cancel),
                    AppConfig.getInstance().getAssetsJson().optString("1030"),
                    new PendingDetailCancelListener(this));
            confirmDialog.show();
        } catch (Exception e) {
            Logger.i("onCancelOrder-e=" + e.getMessage());
        }
    }

    private void bindOrderViews(DataItemDetail detail) {
        Logger.i(TAG, "updateViews = " + detail.toJsonString());

        // With the "greenRed" preference, a buy gets the green badge and a sell the red one; any
        // other setting swaps them. Any Direction other than the buy constant is treated as a
        // sell.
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
        // Only ExpireType 1 gets the day text; every other value, including 0, shows the week
        // text.
        if (detail.getInt("ExpireType") == 1) {  // 当日有效
            expiryView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_day));
        } else {
            expiryView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_week));
        }
        openPriceView.setText(detail.getString("OrderPrice"));
        // Time is read as seconds and formatted by StringFormatter.
        timeView.setText(StringFormatter.instance().secToDateTime(detail.getInt("Time")));

        updateProfitAndStops(detail);
    }

    /**
     * A buy order shows BuyPrice with the arrow taken from BuyPriceState. Any other direction
     * shows SellPrice with SellPriceState.
     */
    public void bindPriceView(TextView view, DataItemDetail position) {
        if (position.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            view.setText(position.getString("BuyPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, position.getInt("BuyPriceState"), 1, true);
        } else {
            view.setText(position.getString("SellPrice"));
            ColorTheme.getInstance().setSignTextWithArrow(view, position.getInt("SellPriceState"), 1, true);
        }
    }

    public void handleClick(View v) {
        if (v.getId() == R.id.modify_btn) {
            // isFastDoubleClick drops a tap that comes too soon after the last one, so a quick
            // second tap cannot open two screens or dialogs.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Logger.i("modify_btn按钮点击了");
            if (checkTradeAllowed(orderDetail)) {
                ActivityManager.showPendingOrderModifyActivity(PendingDetailActivity.this, orderDetail);
            }
        } else if (v.getId() == R.id.cancel_btn) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            Logger.i("cancel_btn按钮点击了");
            // Checked before the trade gate, so an order already marked in cancelOrderId gets
            // message "1054" even when there is no network.
            if (cancelOrderId == orderDetail.getInt("Id")) {
                PopupConfirmDialog.createWithTitleAndContent(this, "", AppConfig.getInstance().getAssetsJson().optString("1054")).show();
                return;
            }
            if (checkTradeAllowed(orderDetail)) {
                cancelOrder();
            }
        }
    }

    /**
     * Returns false without any message when there is no network. With a network, a null order
     * shows message "1021" and fails. Otherwise the answer comes from OrderPriceHelper, based on
     * the order's Zone and TradeState.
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
