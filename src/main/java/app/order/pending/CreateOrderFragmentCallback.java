/*
 * Relays market-order submission events from the order fragment to NewOrderActivity. Results
 * replace the activity's shared emptyDetail and are signalled to its uiHandler as message 2 on
 * success or 3 on failure. Begin and cancel show and hide loading, and errors drive the alarm
 * title. When orderType is suc_order or fail_order, both loading and error text are suppressed.
 */
package app.order.pending;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import app.util2.LogUtil;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 交易下单回调。
 */
public class CreateOrderFragmentCallback implements BaseOrderFragment.OrderCallback {
    public final NewOrderActivity activity;

    public CreateOrderFragmentCallback(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataItemDetail detail) {
        Logger.i("showCreateOrderFragment onSuc----------------");
        // The clear comes before the append so that the handler reads only this result; a later
        // callback overwrites the same object.
        activity.emptyDetail.clear().append(detail);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(DataItemDetail detail) {
        Logger.i("showCreateOrderFragment onFail----------------");
        // A failure clears both in-progress flags, while a success leaves them unchanged.
        activity.isSubmitting = false;
        activity.isReplying = false;
        activity.emptyDetail.clear().append(detail);
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onBegin() {
        if (activity.orderType.equals("suc_order") || activity.orderType.equals("fail_order")) {
            return;
        }
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "createMarketOrderFragment=onBegin");
        activity.showLoading();
    }

    @Override
    public void onError(String msg) {
        // An empty message always hides the title.
        if (!"".equals(msg)) {
            if (activity.orderType.equals("fail_order") || (activity.orderType.equals("suc_order"))) {
                activity.alarmTitle.setVisibility(View.GONE);
            } else {
                activity.alarmTitle.setText(msg);
                activity.alarmTitle.setVisibility(View.VISIBLE);
            }
        } else {
            activity.alarmTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
    }

    @Override
    public void onFinish() {
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "下单=onShowView");
    }
}
