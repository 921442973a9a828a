/*
 * An abstract base for the order screens. onCreate registers the instance as currentActivity and
 * resets the submit flags. loadData binds the loading layout, alarm title and trade switch, wires
 * the title bar, and then calls the subclass's showFragment. subscribeEvents routes five EventBus
 * topics to consumer classes on the main thread. Loading and leaving are linked: showLoading
 * clears canFinish, dismissLoading sets it again, and the back key opens an exit dialog instead of
 * leaving while canFinish is false. finish and onDestroy both clear the handler and the loading
 * state.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.views.TradeSwitchView;

import app.data2.DataManager;
import app.order.pending.TradeOrderHandler;
import app.order.pending.TitleBarClickListener;
import app.order.pending.DetailLoadConsumer;
import app.order.pending.DetailUpdateConsumer;
import app.order.pending.DetailFilterConsumer;
import app.order.pending.OrderNotifyConsumer;
import app.order.pending.OrderResultConsumer;
import app.order.pending.ActionButtonListener;
import app.order.pending.TimeoutDialog;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

public abstract class TradeOrderActivity extends BaseActivity {

    public String TAG = "TradeOrderActivity";

    /**
     * Assigned in loadData; showLoading expects loadData to have run, while dismissLoading checks
     * it for null.
     */
    public View loadingLayout;
    public PopupDoubleBtnDialog exitDialog;

    /**
     * Points at the most recently created instance; finish resets it to null, and onDestroy does so
     * when it still points at this instance.
     */
    public static TradeOrderActivity currentActivity ;
    /**
     * Subclasses overwrite this in showFragment; its value when the timeout dialog is first built
     * is passed to that dialog.
     */
    public String orderType = "create_order";
    public int fromType = 0;
    public int uiCode;
    /**
     * False while loading is shown; onKeyUp then shows the exit dialog instead of calling
     * handleBack.
     */
    public boolean canFinish = true;
    /*下单界面商品行情详情*/
    public DataItemDetail orderDetail;
    public DataItemDetail emptyDetail = new DataItemDetail();

    /**
     * Set to 1010 by onOrderFailNotify when a pending notification times out; handleBack checks
     * for that value.
     */
    public int errorCode = 0;
    public boolean isOrderFailed = false;
    public boolean isSubmitting = false;//是否正在提交订单
    public boolean isReplying = false;// 是否已经接收到交易返回值
    public boolean hasPendingAction = false;

    public String pendingSeq = "";
    public TextView alarmTitle;

    public int pageSize = 14;
    public int pageIndex = 1;

    public TimeoutDialog failedOrderDialog;
    public TradeSwitchView tradeSwitch;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new TradeOrderHandler(this);

    /*
     * 展示loading
     *
     * */
    @Override
    public void showLoading() {
        // While a result fragment ("suc_order" or "fail_order") is shown, the loading overlay is
        // not displayed and canFinish is left unchanged.
        if(fragmentTag.equals("suc_order")|| fragmentTag.equals("fail_order")){

        }else {
            loadingLayout.setVisibility(View.VISIBLE);
            canFinish = false;
        }
    }

    public static PushMsgTabFragment getPushFragment(TradeOrderActivity activity){
        return activity.pushMsgFragment;
    }

    public void handleBack(){
        // When the last failure was the timeout, NetworkMonitor.hasNetWork is called before
        // finishing.
        if (errorCode == 1010) {
            NetworkMonitor.hasNetWork();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared whichever instance the field points at.
        currentActivity = null;

        if (uiHandler != null) {
            // Queued handler messages are removed so none run against a finished screen;
            // dismissLoading then resets canFinish to true.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "requestCode=" + requestCode + "-resultCode=" + resultCode);
        // Result 120 is passed up and this screen finishes too, so a stack of order screens that
        // each receive 120 closes in turn.
        if (resultCode == 120) {
            setResult(120);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are reset on every creation, so a recreated screen does not start in a submitting
        // or blocked-back state.
        currentActivity = this;
        canFinish = true;
        isSubmitting = false;
        isReplying = false;
        hasOrderDialog = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still points at this instance, so a newer screen's
        // registration survives an older screen's destruction.
        if (currentActivity == this) {
            currentActivity = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        dismissLoading();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed. While canFinish is false, one exit dialog is created
        // lazily and shown again if hidden. Because the new dialog is shown before the isShowing
        // check, the first press does not show it twice.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!canFinish) {
                    if (exitDialog == null) {
                        exitDialog = createExitDialog(this);
                        exitDialog.show();
                    }
                    if (exitDialog.isShowing() == false) {
                        exitDialog.show();
                    }
                } else {
                    handleBack();
                }
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_base;
    }

    @Override
    public void loadData() {
        // The views must be bound before showFragment runs, since the fragment flow and
        // showLoading use them.
        alarmTitle = findViewById(R.id.morder_alarm_title);
        loadingLayout = findViewById(R.id.loading_progress_layout);
        tradeSwitch = findViewById(R.id.main_tab_title_trade);

        titleBar.setBtnClickListener(new TitleBarClickListener(this));
        loadingLayout.setOnClickListener(this);
        alarmTitle.setOnClickListener(this);
        Logger.i(TAG, "mProgressLayout.setVisibility(View.VISIBLE)");

        showFragment();
    }

    /**
     * 给下单界面发送行情订阅
     */
    @Override
    public void sendQuoteSubscribe2() {
        // The subscription list is built from the codes for uiCode, the CodeMiddle code and uiCode
        // itself. Example: no codes for uiCode 300 and CodeMiddle 501 with codes [501, 7] gives
        // [501, 7, 300]. Codes [300, 12] with CodeMiddle 501 give [300, 12, 501]. If both lookups
        // are empty, the empty or null list is sent unchanged.
        ArrayList<Integer> list = DataManager.getInstance().getSubscribeCodesFor(uiCode);
        if (list == null || list.size() == 0) {
            if (orderDetail != null) {
                int middleCode = orderDetail.getInt("CodeMiddle");
                if (middleCode != 0) {
                    list = DataManager.getInstance().getSubscribeCodesFor(middleCode);
                    if (list != null && list.size() > 0){
                        if (!list.contains(uiCode)) {
                            list.add(uiCode);
                        }
                    }
                }
            }
        } else {
            if (orderDetail != null) {
                int middleCode = orderDetail.getInt("CodeMiddle");
                if (middleCode != 0) {
                    if (!list.contains(middleCode)) {
                        list.add(middleCode);
                    }
                }
            }
            if (!list.contains(uiCode)) {
                list.add(uiCode);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(list);
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();

        // Only topic 5005 is subscribed as sticky, so its last posted value is delivered on
        // subscribing; the other four topics deliver only events posted afterwards.
        addDisposable(EventBus.getInstance().toObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailLoadConsumer(this))
        );

        addDisposable(
                EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DetailUpdateConsumer(this))
        );

        addDisposable(
                EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DetailFilterConsumer(this))
        );

        addDisposable(
                EventBus.getInstance().toObservable("7000", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderNotifyConsumer(this))
        );

        addDisposable(
                EventBus.getInstance().toObservable("7001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderResultConsumer(this))
        );

    }

    /**
     * Returns the stored value so callers can use it inline.
     */
    public static boolean setOrderFailed(TradeOrderActivity activity, boolean isFailed){
        activity.isOrderFailed = isFailed;
        return isFailed;
    }

    public static boolean isOrderFailed(TradeOrderActivity activity){
        return activity.isOrderFailed;
    }

    public static String getTag(TradeOrderActivity activity){
        return activity.TAG;
    }

    /**
     * 下单失败通知
     */
    public void onOrderFailNotify(Bundle bundle) {
        if (pushMsgFragment != null) {
            Logger.e("onOrderFailNotify 下单超时失败处理逻辑 mSeq = " + ((BaseOrderFragment) pushMsgFragment).pendingNotifyId
                    + ", notifyId = " + bundle.getInt("iNotification") + ", resultCode = " + bundle.getInt("iValue"));
            // Acts only when the current push fragment is a BaseOrderFragment waiting on the same
            // iNotification id as the bundle.
            if (pushMsgFragment instanceof BaseOrderFragment && ((BaseOrderFragment) pushMsgFragment).pendingNotifyId == bundle.getInt("iNotification")) {
                dismissLoading();
                errorCode = 1010;
                // No dialog is shown while GTConfig's mHasKickOut is set. The dialog is built
                // once, so its orderType and hasPendingAction are fixed at first creation.
                if (!GTConfig.instance().mHasKickOut) {
                    if (failedOrderDialog == null) {
                        failedOrderDialog = new TimeoutDialog(this, orderType, hasPendingAction);
                        failedOrderDialog.show();
                    } else {
                        failedOrderDialog.show();
                    }
                }

            }
        }
    }

    /**
     * 更新商品行情详情
     *
     * @param detail
     */
    public void updateDetail(DataItemDetail detail) {

    }

    /**
     * 展示界面ui
     */
    public abstract void showFragment();

    /**
     * Subclasses build the result dialog and keep it in a field so onDestroy can dismiss it.
     */
    public abstract void showSuccessDialog(DataItemDetail detail);

    public abstract void showFailDialog(DataItemDetail detail);

    /**
     * 主动关闭
     *
     * @param viewId
     */
    public void onClose(int viewId) {

    }

    /**
     * 隐藏loading
     */
    @Override
    public void dismissLoading() {
        // Safe before loadData because of the null check; it always restores canFinish, which
        // re-enables normal back handling.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        canFinish = true;
    }

    /**
     * Subclasses forward this to their hosted fragment when it exists.
     */
    public abstract void onSymbolChanged();

    public PopupDoubleBtnDialog createExitDialog(final Activity orderActivity) {
        // The dialog uses the given activity as its context, but its button listener is always
        // bound to this instance.
        return PopupDoubleBtnDialog.createWithTitleAndContent(orderActivity, getString(R.string.exist_dialog_title),
                getString(R.string.order_result_order_status), new ActionButtonListener(this));
    }

}
