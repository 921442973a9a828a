/*
 * The close-position screen. Before its view is built, it reads fromType and uiCode from the
 * intent's "params" bundle and looks up the tick detail for uiCode. It then subscribes to quotes
 * and chooses the title bar's left text from fromType. It hosts a single MarketOrderCloseFragment
 * under the "close_order" tag and forwards symbol and detail updates to it. Trade results come in
 * through showSuccessDialog or showFailDialog, which record the outcome and keep the dialog in a
 * field so onDestroy can dismiss it.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.os.Bundle;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.order.pending.TradeResultDialog;
import app.order.pending.OrderFailDialog;
import app.order.pending.OrderCloseCallback;
import app.order.pending.OrderCloseClickListener;
import app.order.pending.OrderCloseFailDialogDismissListener;
import app.order.pending.OrderCloseResultClickListener;
import app.order.pending.OrderCloseSuccessDialogDismissListener;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 平仓
 */
public class OrderCloseActivity extends TradeOrderActivity {
    public MarketOrderCloseFragment closeFragment;

    public TradeResultDialog successDialog;
    public OrderFailDialog failDialog;
    public DataItemDetail closeDetail;

    private Bundle getParamsBundle(){
        return  getIntent().getBundleExtra("params");
    }

    @Override
    public void initBeforeView(){
        super.initBeforeView();
        // Only a missing intent is guarded; the "params" bundle extra is expected to be present.
        if (getIntent() == null) {
            return;
        }
        Bundle params = getIntent().getBundleExtra("params");
        fromType = params.getInt("fromType", 0);
        uiCode = params.getInt("uiCode", 0);
        // The detail kept here is read by sendQuoteSubscribe2 for its CodeMiddle value.
        orderDetail = DataManager.getInstance().getTickByCode(uiCode);
    }


    @Override
    public void loadData() {
        // The base loadData binds the views and shows the fragment, so the quote subscription is
        // sent after the fragment is in place.
        super.loadData();
        sendQuoteSubscribe2();
        // fromType 0, 1 and 2 pick the left label; any other value leaves the title bar's left
        // text as it was.
        if (fromType == 0){
            titleBar.setLeftResource(AppMain.getAppString(R.string.main_menu_item_quote));
        }else if (fromType == 1){
            titleBar.setLeftResource(AppMain.getAppString(R.string.main_menu_item_chart));
        }else if (fromType == 2){
            titleBar.setLeftResource(AppMain.getAppString(R.string.order_type_position));
        }
        titleBar.setAppTitle(R.string.order_type_close_market);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_a));
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
    }

    @Override
    public void onSymbolChanged() {
        // closeFragment stays null until showFragment runs, so updates that arrive earlier are
        // dropped.
        if (closeFragment != null){
            closeFragment.onSymbolNotify();
        }
    }

    @Override
    public void updateDetail(DataItemDetail detail) {
        // The base updateDetail is empty; the detail reaches the screen only through the fragment.
        super.updateDetail(detail);
        if(closeFragment != null){
            closeFragment.onDetailLoaded(detail);
        }
    }

    @Override
    public void showFragment() {
        Logger.i("展示平仓界面");
        orderType = "close_order";
        fragmentTag = "close_order";
        // A fragment found by tag is reused as it is; arguments and the OrderCloseCallback are
        // attached only to a newly created one.
        closeFragment = (MarketOrderCloseFragment)fragmentManager.findFragmentByTag(fragmentTag);
        if (closeFragment == null) {
            closeFragment = new MarketOrderCloseFragment();
            closeFragment.setArguments(getParamsBundle());
            closeFragment.setCallback(new OrderCloseCallback(this));
        }
        showFragment(closeFragment);
    }

    @Override
    public void showSuccessDialog(DataItemDetail mDetail) {
        TrajectoryRecorder.getInstance().record("result_success", false, true);
        // The result listener receives the same detail that the dialog shows.
        successDialog = new TradeResultDialog(activity, mDetail,
                new OrderCloseResultClickListener(this, mDetail));
        successDialog.show();
        // The dismiss listener is attached after show, so it is in place before any user
        // interaction can dismiss the dialog.
        successDialog.setOnDismissListener(new OrderCloseSuccessDialogDismissListener(this));
    }

    @Override
    public void showFailDialog(DataItemDetail mDetail) {
        TrajectoryRecorder.getInstance().record("result_fail", false, true);
        Logger.i("展示下单失败界面");
        failDialog = new OrderFailDialog(activity, mDetail, new OrderCloseClickListener(this));
        failDialog.show();
        failDialog.setOnDismissListener(new OrderCloseFailDialogDismissListener(this));
    }

    /*
     * 销毁时清除弹窗
     *
     * */
    @Override
    public void onDestroy() {
        // Dialogs still open when the activity is destroyed are dismissed here, which keeps them
        // from outliving their window.
        super.onDestroy();
        if (successDialog != null)
            successDialog.dismiss();
        if (failDialog != null)
            failDialog.dismiss();
    }

    @Override
    public void initStatusBar() {
        // Unlike the half-screen form, this screen uses a solid status bar in color_a, matching
        // the title bar color set in loadData.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_a)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    public static MarketOrderCloseFragment getCloseFragment(OrderCloseActivity activity){
        return activity.closeFragment;
    }
}
