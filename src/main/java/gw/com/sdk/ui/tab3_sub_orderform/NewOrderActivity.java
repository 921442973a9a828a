/*
 * Places a new order on one symbol, switching with top tabs between a market-order fragment and a
 * pending-order fragment, both given arguments built from the intent's "params" bundle.
 * fragmentTag records which fragment is shown: it is saved in onSaveInstanceState, read back in
 * loadData and used by showFragment and onActivityResult to target the right fragment. Symbol and
 * detail updates go to each fragment that exists. Account status and symbol selections arrive
 * through the event bus. Result dialogs are created once, reused on later results and dismissed in
 * onDestroy.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.order.pending.AccountStatusConsumer;
import app.order.pending.CreateOrderFragmentCallback;
import app.order.pending.NewOrderSuccessDialogDismissListener;
import app.order.pending.NewOrderDialogClickListener;
import app.order.pending.NewOrderFailDialogDismissListener;
import app.order.pending.NewOrderFragmentCallback;
import app.order.pending.NewOrderResultClickListener;
import app.order.pending.NewOrderTabClickListener;
import app.order.pending.OrderDetailConsumer;
import app.order.pending.OrderFailDialog;
import app.order.pending.TradeResultDialog;
import app.util2.EventTracker;
import app.util2.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import androidx.fragment.app.FragmentActivity;

/**
 * 创建订单界面
 */
public class NewOrderActivity extends TradeOrderActivity {
    public String TAG = "NewOrderActivity";

    /**
     * Stays -1 until setAccountStatus changes it; the value is written into each result detail
     * under "accountStatus".
     */
    public int accountStatus = -1;
    public String lot = "";
    /**
     * Passed to the product picker and appended to the "REPLY_SYMBOL_SELECTED" event key, so only
     * selections tagged for this screen are delivered here.
     */
    public String sourceTag = "fromMarketTrade";
    /**
     * Zone of the current product, passed to the product picker; read from the quote at start and
     * changed through setZone.
     */
    public int zone = 0;

    //市价单Fragment
    public MarketOrderFragment marketFragment;
    public TradeResultDialog successDialog;
    public OrderFailDialog failDialog;
    //挂单Fragment
    public PendingOrderFragment pendingFragment;

    /**
     * Builds the market fragment with the shared arguments and a CreateOrderFragmentCallback; the
     * pending fragment gets a NewOrderFragmentCallback instead.
     */
    private void initMarketFragment() {
        marketFragment = createMarketFragment();
        marketFragment.setArguments(buildArguments());
        marketFragment.setCallback(new CreateOrderFragmentCallback(this));
    }

    private void initPendingFragment() {
        LogUtil.logInfo(TAG, "createPendingOrderFragment");
        pendingFragment = createPendingFragment();
        pendingFragment.setArguments(buildArguments());
        pendingFragment.setCallback(new NewOrderFragmentCallback(this));
    }

    /**
     * Writes uiCode, the order direction kept in pageIndex, and lot into the intent's params
     * bundle; each fragment's arguments reflect these values at the moment it is built.
     */
    private Bundle buildArguments() {
        Bundle arguments = getIntent().getBundleExtra("params");
        arguments.putInt("uiCode", uiCode);
        arguments.putInt("orderDir", pageIndex);
        arguments.putString("lot", lot);
        return arguments;
    }

    @Override
    public void initBeforeView() {
        super.initBeforeView();
        if (getIntent() != null) {
            // The intent must carry "params", and a quote for uiCode must exist, since Zone is
            // read from orderDetail without a null check.
            Bundle params = getIntent().getBundleExtra("params");
            fromType = params.getInt("fromType", 0);
            uiCode = params.getInt("uiCode", 0);
            orderDetail = DataManager.getInstance().getTickByCode(uiCode);
            // zoneType is read from the intent extras rather than from params, defaults to 14 and
            // is kept in pageSize.
            pageSize = getIntent().getIntExtra("zoneType", 14);
            zone = orderDetail.getInt("Zone");
            // Order direction is kept in pageIndex; hasDialogClose is later copied into the
            // success detail.
            pageIndex = params.getInt("orderDir");
            lot = params.getString("lot");
            hasPendingAction = params.getBoolean("hasDialogClose");
            Logger.i(TAG, "参数是：" +
                    "mUiCode=" + uiCode + ",mFromType" + fromType + "=zoneType=" + pageSize);
        }
    }

    @Override
    public void onSymbolChanged() {
        // Both fragments can exist at once, so each one present is notified.
        if (marketFragment != null) {
            marketFragment.onSymbolNotify();
        }

        if (pendingFragment != null) {
            pendingFragment.onSymbolNotify();
        }

    }

    @Override
    public void showFragment() {
        // An empty tag or "create_order" opens the market tab; any other tag, such as a restored
        // "pending_order", opens the pending tab.
        if (TextUtils.isEmpty(fragmentTag) || fragmentTag.equals("create_order")) {
            tradeSwitch.selectTab(R.id.main_top_left_tab);
            showOrderFragment();
        } else {
            tradeSwitch.selectTab(R.id.main_top_right_tab);
            showPendingFragment();
        }
    }

    public MarketOrderFragment createMarketFragment() {
        return new MarketOrderFragment();
    }

    public PendingOrderFragment createPendingFragment() {
        return new PendingOrderFragment();
    }



    /**
     * 展示市价单界面
     */
    public void showOrderFragment() {
        // Measures the lookup and show, then logs the elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        LogUtil.logInfo(TAG, "showOrderFragment");
        orderType = "create_order";
        fragmentTag = "create_order";
        // A fragment already registered under the tag takes priority over the cached field;
        // otherwise the field is built once and reused on later tab switches.
        MarketOrderFragment fragment = (MarketOrderFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            if (marketFragment == null) {
                initMarketFragment();
            }
        } else {
            marketFragment = fragment;
        }
        showFragment(marketFragment);
        long time = System.currentTimeMillis() - startTime;
        Log.d(TAG, "time=" + time);
    }

    public void showPendingFragment() {
        LogUtil.logInfo(TAG, "showPendingOrderFragment");
        orderType = "pending_order";
        fragmentTag = "pending_order";
        // Same lookup order as the market fragment; a pendingFragment built earlier is shown again
        // without new arguments.
        PendingOrderFragment fragment = (PendingOrderFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            if (pendingFragment == null) {
                LogUtil.logInfo(TAG, "null== mPendingOrderFragment");
                initPendingFragment();
            } else {
                LogUtil.logInfo(TAG, "null!= mPendingOrderFragment");
            }
        } else {
            pendingFragment = fragment;
        }
        showFragment(pendingFragment);
    }

    @Override
    public void onClose(int id) {
        // The right title button opens the chart for the current uiCode with its CodeId and Zone;
        // with no quote it only logs.
        if (id == R.id.title_right_btn) {
            DataItemDetail detail = DataManager.getInstance().getTickByCode(uiCode);
            if (detail != null) {
                ActivityManager.showChartActivity(activity, detail.getInt("CodeId"),
                        detail.getInt("Zone"), 5, null);
            } else {
                Logger.i("未获取到相关产品信息");
            }

        }else if(id ==R.id.app_title){
            // Tapping the title opens the product picker only while pushMsgFragment is one of the
            // two order fragments; both branches pass the same arguments.
            if(pushMsgFragment!=null&&pushMsgFragment instanceof MarketOrderFragment){
                ActivityManager.showProductSelectActivity(activity,sourceTag,uiCode,zone);
            }else if(pushMsgFragment!=null&&pushMsgFragment instanceof PendingOrderFragment){
                ActivityManager.showProductSelectActivity(activity,sourceTag,uiCode,zone);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "requestCode=" + requestCode);
        LogUtil.logInfo(TAG, "resultCode=" + resultCode);
        LogUtil.logInfo(TAG, "mCurrentTag=" + fragmentTag);

        // Result 1 of request 101 sets buy and result 2 sets sell on the fragment named by
        // fragmentTag; e.g. 101 with 2 while on "pending_order" calls
        // pendingFragment.switchDirection with the sell constant. fragmentTag must be non-null
        // here.
        if (requestCode == 101 && resultCode == 1) {
            if (fragmentTag.equals("create_order")) {
                marketFragment.setDirection(AppContances.TRADE_TYPE_BUY);
            } else if (fragmentTag.equals("pending_order")) {
                pendingFragment.switchDirection(AppContances.TRADE_TYPE_BUY);
            }
        } else if (requestCode == 101 && resultCode == 2) {
            if (fragmentTag.equals("create_order")) {
                marketFragment.setDirection(AppContances.TRADE_TYPE_SALE);
            } else if (fragmentTag.equals("pending_order")) {
                pendingFragment.switchDirection(AppContances.TRADE_TYPE_SALE);
            }
        }
        // Result code 120 closes the screen whatever the request code.
        if (resultCode == 120) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and clears both dialogs so neither outlives the activity.
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }
        if (failDialog != null) {
            failDialog.dismiss();
            failDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 只保存当前显示的fragment标签
        if (outState != null) {
            // loadData reads this key back from savedState, so fragmentTag can be restored after
            // the activity is recreated.
            outState.putString("mCurTag", fragmentTag);
            Logger.i("onSaveInstanceState " + fragmentTag);
        }
    }


    @Override
    public void loadData() {
        super.loadData();
        if (savedState != null) {
            // Restores the tag saved under "mCurTag" by onSaveInstanceState.
            fragmentTag = savedState.getString("mCurTag");
        }
        Logger.i(TAG, "initLayoutView " + fragmentTag);
        sendQuoteSubscribe2();
        // Title shows the display name of orderDetail with a down-arrow drawable on its right, and
        // the right button gets the kline icon.
        titleBar.setAppTitle(DataManager.getInstance().getDisplayName(orderDetail));
        titleBar.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_pro_arraw_down, 0);
        titleBar.setRightResource(R.mipmap.a_icon_kline, 0);
        tradeSwitch.setVisibility(View.VISIBLE);
        // Tab taps go to NewOrderTabClickListener.
        tradeSwitch.setBtnClickListener(new NewOrderTabClickListener(this));

    }


    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        /* 账户状态 */
        addDisposable(EventBus.getInstance().toObservableSticky("REPLY_ACCOUNT_STATUS", Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountStatusConsumer(this)));
        /* 选中商品改变 */
        addDisposable(EventBus.getInstance().toObservable("REPLY_SYMBOL_SELECTED" + sourceTag, DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new OrderDetailConsumer(this)));
    }

    @Override
    public void showSuccessDialog(DataItemDetail detail) {
        TrajectoryRecorder.getInstance().record("result_success", false, true);
        LogUtil.logInfo(TAG, "showOrderSucFragment");
        // accountStatus is written on every call, but the dialog is built only on the first, so
        // hasDialogClose and the detail it shows come from that first call.
        detail.setIntValue("accountStatus", accountStatus);
        if (successDialog == null) {
            detail.setBooleanValue("hasDialogClose", hasPendingAction);
            successDialog = new TradeResultDialog(activity, detail, new NewOrderResultClickListener(this));
        }
        successDialog.show();
        successDialog.setOnDismissListener(new NewOrderSuccessDialogDismissListener(this));
        alarmTitle.setVisibility(View.GONE);
        // mTradeDir must be present: "1" logs the BUY event with "1", "2" logs the same BUY event
        // with "0", and other values log nothing.
        if (detail.getString("mTradeDir").equals("1")) {
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.BUY.getLabel(), EventTracker.TabPage.TRADE.getLabel(), null, "1");
        } else if (detail.getString("mTradeDir").equals("2")) {
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.BUY.getLabel(), EventTracker.TabPage.TRADE.getLabel(), null, "0");
        }

    }

    public void updateTitle(DataItemDetail detail) {
        // Ignored when the title bar or detail is null; otherwise uiCode also moves to the new
        // product's CodeId, which later chart and picker calls use.
        if (titleBar != null && detail != null) {
            titleBar.setAppTitle(DataManager.getInstance().getDisplayName(detail));
            uiCode = detail.getInt("CodeId");
        }
    }

    @Override
    public void updateDetail(DataItemDetail detail) {
        // Does not call the base updateDetail; each fragment that exists receives the detail.
        if (marketFragment != null) {
            marketFragment.onDetailLoaded(detail);
        }
        if (pendingFragment != null) {
            pendingFragment.onDetailLoaded(detail);
        }
    }

    @Override
    public void showFailDialog(DataItemDetail detail) {
        TrajectoryRecorder.getInstance().record("result_fail", false, true);
        // As with the success dialog, a reused dialog keeps the detail and
        // NewOrderDialogClickListener from its first creation.
        detail.setIntValue("accountStatus", accountStatus);
        if (failDialog == null) {
            failDialog = new OrderFailDialog(activity, detail,
                    new NewOrderDialogClickListener(this, detail));
        }
        failDialog.show();
        failDialog.setOnDismissListener(new NewOrderFailDialogDismissListener(this));
    }

    @Override
    public void bindListeners() {

    }

    /** Returns the log tag. */
    public static String getLogTag(NewOrderActivity activity) {
        return activity.TAG;
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getFragmentActivity(NewOrderActivity activity) {
        // Returns the inherited activity field rather than the instance passed in.
        return activity.activity;
    }

    /** Returns the account status type. */
    public static int getAccountStatus(NewOrderActivity activity) {
        return activity.accountStatus;
    }

    /** Sets the account status type. */
    public static void setAccountStatus(NewOrderActivity activity, int accountStatus) {
        activity.accountStatus = accountStatus;
    }

    /** Sets the zone of the selected product. */
    public static void setZone(NewOrderActivity activity, int zone) {
        activity.zone = zone;
    }

    /** Returns the market order fragment. */
    public static MarketOrderFragment getMarketFragment(NewOrderActivity activity) {
        return activity.marketFragment;
    }

    /** Returns the pending order fragment. */
    public static PendingOrderFragment getPendingFragment(NewOrderActivity activity) {
        return activity.pendingFragment;
    }
}
