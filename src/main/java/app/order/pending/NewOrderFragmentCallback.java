/*
 * Relays pending-order submission events from the order fragment to NewOrderActivity in the same
 * way as the market-order callback. Success and failure details replace the shared emptyDetail and
 * post message 2 or 3 to uiHandler. Begin shows loading unless orderType is suc_order or
 * fail_order, cancel hides it, and non-empty errors appear in the alarm title.
 */
package app.order.pending;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import app.util2.LogUtil;
import www.com.library.model.DataItemDetail;

/**
 * 交易挂单回调。
 */
public class NewOrderFragmentCallback implements BaseOrderFragment.OrderCallback {
    public final NewOrderActivity activity;

    public NewOrderFragmentCallback(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataItemDetail result) {
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "onSuc----------------");
        activity.emptyDetail.clear().append(result);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(DataItemDetail detail) {
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "onFail----------------");
        // Unlike the market-order callback, a failure resets only isSubmitting and leaves
        // isReplying as it was.
        activity.isSubmitting = false;
        activity.emptyDetail.clear().append(detail);
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onBegin() {
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "onBegin------");
        // The first log line is written before this check, so it appears even when loading is
        // suppressed.
        if (activity.orderType.equals("suc_order") || activity.orderType.equals("fail_order")) {
            return;
        }
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "onBegin---------显示-------");
        activity.showLoading();
    }

    @Override
    public void onError(String msg) {
        // Error text is shown only when it is non-empty and orderType is neither fail_order nor
        // suc_order; in every other case the title is hidden.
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
        LogUtil.logInfo(NewOrderActivity.getLogTag(activity), "挂单-onShowView----------------");
    }
}
