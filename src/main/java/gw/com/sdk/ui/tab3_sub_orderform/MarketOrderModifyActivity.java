/*
 * Hosts the fragment that edits an existing market order, on top of TradeOrderActivity.
 * initBeforeView reads the origin and symbol code from the intent's "params" bundle and looks up
 * the quote. showFragment shows a MarketOrderModifyFragment built from those params, and symbol
 * and detail updates are forwarded to it. Result dialogs come from showSuccessDialog and
 * showFailDialog, and any still held are dismissed in onDestroy.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.os.Bundle;

import com.app.sdk.R;

import app.config2.TrajectoryRecorder;
import app.data2.DataManager;
import app.order.pending.ModifyActivityBtnListener;
import app.order.pending.MarketOrderModifySuccessDialogDismissListener;
import app.order.pending.ModifyOrderCallback;
import app.order.pending.OrderFailDialog;
import app.order.pending.MarketOrderModifyFailDialogDismissListener;
import app.order.pending.ResubmitClickListener;
import app.order.pending.TradeResultDialog;
import app.order.pending.CloseButtonListener;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;

import www.com.library.model.DataItemDetail;

/**
 * 修改止损止盈页面
 */
public class MarketOrderModifyActivity extends TradeOrderActivity {

    public MarketOrderModifyFragment fragment;
    public OrderFailDialog failDialog;
    public TradeResultDialog successDialog;

    /**
     * Adds the current fromType to the intent's params bundle before it becomes the fragment's
     * arguments; the intent must carry a "params" bundle or this throws.
     */
    private Bundle buildParams() {
        //获取通过intent.putExtra带过来的参数封装成bundle对象
        Bundle params = getIntent().getBundleExtra("params");
        params.putInt("fromType", fromType);
        return params;
    }

    @Override
    public void initBeforeView() {
        super.initBeforeView();
        if (getIntent() != null) {
            // A missing "params" bundle throws here; absent keys default to 0 for both fromType
            // and uiCode.
            Bundle params = getIntent().getBundleExtra("params");
            fromType = params.getInt("fromType", 0);
            uiCode = params.getInt("uiCode", 0);
            // orderDetail holds the quote that DataManager returns for uiCode.
            orderDetail = DataManager.getInstance().getTickByCode(uiCode);
        }
    }

    @Override
    public void onSymbolChanged() {
        if (fragment != null) {
            fragment.onSymbolNotify();
        }
    }


    @Override
    public void showFragment() {
        //fragmentTag 用于区分不同的fragment
        orderType = "modify_order";
        fragmentTag = "modify_order";
        //查找该tag的fragment,表示获取存在堆栈中的MarketOrderModifyFragment
        fragment = (MarketOrderModifyFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if(fragment==null) {
            //如果不存在就新建一个
            fragment = new MarketOrderModifyFragment();
            fragment.setArguments(buildParams());
            fragment.setCallback(new ModifyOrderCallback(this));
        }
        showFragment(fragment);
    }

    @Override
    public void showFailDialog(DataItemDetail detail) {
        TrajectoryRecorder.getInstance().record("result_fail", false, true);
        // The fail dialog offers resubmission through ResubmitClickListener, and its dismiss
        // listener is attached after show.
        failDialog = new OrderFailDialog(activity, detail, new ResubmitClickListener(this));
        failDialog.show();
        failDialog.setOnDismissListener(new MarketOrderModifyFailDialogDismissListener(this));
    }

    @Override
    public void showSuccessDialog(DataItemDetail detail) {
        TrajectoryRecorder.getInstance().record("result_success", false, true);
        successDialog = new TradeResultDialog(activity, detail, new CloseButtonListener(this));
        successDialog.show();
        successDialog.setOnDismissListener(new MarketOrderModifySuccessDialogDismissListener(this));
    }

    @Override
    public void onClose(int id) {
        super.onClose(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any result dialog still referenced so it does not outlive the activity.
        if (successDialog != null) {
            successDialog.dismiss();
        }
        if (failDialog != null) {
            failDialog.dismiss();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        TrajectoryRecorder.getInstance().record("stop_loss&profit_btn", true, false);
        sendQuoteSubscribe2();
        // fromType picks the back label: 0 quotes, 1 chart, 2 positions; any other value leaves
        // the left label untouched.
        if (fromType == 0) {
            titleBar.setLeftResource(AppMain.getAppString(R.string.main_menu_item_quote));
        } else if (fromType == 1) {
            titleBar.setLeftResource(AppMain.getAppString(R.string.main_menu_item_chart));
        } else if (fromType == 2) {
            titleBar.setLeftResource(AppMain.getAppString(R.string.order_type_position));
        }
        titleBar.setAppTitle(R.string.order_type_modify_market);
        // Title-bar button taps are routed to ModifyActivityBtnListener.
        titleBar.setBtnClickListener(new ModifyActivityBtnListener(this));
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void updateDetail(DataItemDetail detail) {
        // The base class handles the detail first; then the fragment, if created, receives it.
        super.updateDetail(detail);
        if (fragment != null) {
            fragment.onDetailLoaded(detail);
        }
    }

    /** Returns the modify fragment. */
    public static MarketOrderModifyFragment getFragment(MarketOrderModifyActivity activity) {
        return activity.fragment;
    }
}
