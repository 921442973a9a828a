/*
 * The screen for modifying a pending order, using the same lifecycle as the close screen. It takes
 * uiCode from the "params" bundle, subscribes to quotes and sets up a title bar with a chart icon
 * on the right and its own click listener. It hosts one PendingOrderModifyFragment under the
 * "pending_modify_order" tag. It also listens for sticky "REPLY_ACCOUNT_STATUS" integers on the
 * main thread. accountStatus starts at -1 and is written into each result detail before the
 * success or fail dialog is built from it. Static accessors expose the fragment, the host activity
 * and the account status.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.order.pending.PendingOrderFragmentListener;
import app.order.pending.PendingOrderTaskClickListener;
import app.order.pending.PendingOrderFailDialogDismissListener;
import app.order.pending.PendingOrderKycClickListener;
import app.order.pending.PendingOrderSuccessDialogDismissListener;
import app.order.pending.PendingOrderModifyClickListener;
import app.order.pending.TradeResultDialog;
import app.order.pending.OrderFailDialog;
import app.order.pending.PendingOrderModifyAccountStatusConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 挂单修改
 */
public class PendingOrderModifyActivity extends TradeOrderActivity {
    public PendingOrderModifyFragment modifyFragment;
    public TradeResultDialog successDialog;
    public OrderFailDialog failDialog;
    /**
     * Stays -1 until something sets it; a result dialog built before then carries -1 as its
     * account status.
     */
    public int accountStatus = -1;

    private Bundle getParamsBundle(){
        return  getIntent().getBundleExtra("params");
    }

    @Override
    public void initBeforeView(){
        super.initBeforeView();
        if (getIntent() == null) {
            return;
        }
        // fromType is not read here, so it keeps the base default of 0.
        Bundle params = getIntent().getBundleExtra("params");
        uiCode = params.getInt("uiCode", 0);
        orderDetail = DataManager.getInstance().getTickByCode(uiCode);
    }


    @Override
    public void loadData() {
        super.loadData();
        sendQuoteSubscribe2();
        titleBar.setLeftResource(R.string.order_type_pending);
        titleBar.setAppTitle(R.string.order_type_modity_pending);
        titleBar.setRightResource(R.mipmap.a_icon_kline, 0);

        // Registered after the base loadData has set TitleBarClickListener, so this listener is
        // the last one set on the title bar.
        titleBar.setBtnClickListener(new PendingOrderModifyClickListener(this));

    }

    @Override
    public void bindListeners() {
    }


    @Override
    public void subscribeEvents() {
        super.subscribeEvents();

        // Sticky, so a status posted before this screen subscribed is still delivered; it is
        // handled on the main thread by PendingOrderModifyAccountStatusConsumer.
        addDisposable(EventBus.getInstance().toObservableSticky("REPLY_ACCOUNT_STATUS", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PendingOrderModifyAccountStatusConsumer(this))
        );
    }

    @Override
    public void onSymbolChanged() {
        // The fragment is null until showFragment runs.
        if (modifyFragment != null){
            modifyFragment.onSymbolNotify();
        }
    }

    @Override
    public void updateDetail(DataItemDetail detail) {
        super.updateDetail(detail);
        if(modifyFragment != null){
            modifyFragment.onDetailLoaded(detail);
        }
    }

    @Override
    public void showFragment() {
        Logger.i("showModifyOrderFragment = " + System.currentTimeMillis());
        orderType = "pending_modify_order";
        fragmentTag = "pending_modify_order";
        // A fragment found by tag is reused; setArguments and setCallback run only for a newly
        // created one.
        modifyFragment = (PendingOrderModifyFragment)fragmentManager.findFragmentByTag(fragmentTag);
        if (modifyFragment == null) {
            modifyFragment = new PendingOrderModifyFragment();
            modifyFragment.setArguments(getParamsBundle());
            modifyFragment.setCallback(new PendingOrderFragmentListener(this));
        }
        showFragment(modifyFragment);
    }

    @Override
    public void showSuccessDialog(DataItemDetail mDetail) {
        TrajectoryRecorder.getInstance().record("result_success", false, false);

        // Writes into the caller's detail object, so the caller sees the added accountStatus key
        // too.
        mDetail.setIntValue("accountStatus", accountStatus);
        successDialog = new TradeResultDialog(activity, mDetail, new PendingOrderKycClickListener(this));
        successDialog.show();
        successDialog.setOnDismissListener(new PendingOrderSuccessDialogDismissListener(this));
    }

    @Override
    public void showFailDialog(DataItemDetail mDetail) {
        TrajectoryRecorder.getInstance().record("result_fail", false, true);
        mDetail.setIntValue("accountStatus", accountStatus);
        // The fail listener is given the detail along with the activity, unlike the success
        // dialog's listener.
        failDialog = new OrderFailDialog(activity, mDetail, new PendingOrderTaskClickListener(this,mDetail));
        failDialog.show();
        failDialog.setOnDismissListener(new PendingOrderFailDialogDismissListener(this));
    }

    @Override
    public void onClose(int viewId) {
        // Delegates to the base onClose, whose body is empty.
        super.onClose(viewId);
    }

    /*
     * 销毁时清除弹窗
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (successDialog != null)
            successDialog.dismiss();
        if (failDialog != null)
            failDialog.dismiss();
    }

    public static FragmentActivity getHostActivity(PendingOrderModifyActivity activity){
        // Returns the activity field inherited from BaseActivity, not the argument itself.
        return activity.activity;
    }

    public static PendingOrderModifyFragment getModifyFragment(PendingOrderModifyActivity activity){
        return activity.modifyFragment;
    }

    public static int getAccountStatus(PendingOrderModifyActivity activity){
        return activity.accountStatus;
    }

    /**
     * Returns the value it stored, so the call can be used inline.
     */
    public static int setAccountStatus(PendingOrderModifyActivity activity, int status){
        activity.accountStatus = status;
        return status;
    }
}
