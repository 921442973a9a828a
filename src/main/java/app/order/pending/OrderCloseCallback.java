/*
 * Relays close-position submission events to OrderCloseActivity. Success and failure details
 * replace the activity's emptyDetail and post message 2 or 3 to its uiHandler. Begin shows loading
 * unless orderType is suc_order or fail_order, cancel hides loading, and errors drive the alarm
 * title.
 */
package app.order.pending;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 平仓接口回调。
 */
public class OrderCloseCallback implements BaseOrderFragment.OrderCallback {
    public final OrderCloseActivity activity;

    public OrderCloseCallback(OrderCloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataItemDetail detail) {
        // Success and failure are each logged as a fixed message with no tag.
        Logger.i("\u5e73\u4ed3\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        activity.emptyDetail.clear().append(detail);
        activity.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFail(DataItemDetail detail) {
        Logger.i("\u5e73\u4ed3\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
        // A failure clears isReplying, while a success leaves it unchanged.
        activity.isReplying = false;
        activity.emptyDetail.clear().append(detail);
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onBegin() {
        String mode = activity.orderType;
        // Putting the constant first means a null orderType does not throw; it is treated like any
        // other type, so loading is shown.
        if ("suc_order".equals(mode) || "fail_order".equals(mode)) {
            return;
        }
        activity.showLoading();
    }

    @Override
    public void onError(String msg) {
        // Only a non-empty message outside fail_order and suc_order is shown; every other case
        // falls through to hide the title.
        if (!"".equals(msg)) {
            String mode = activity.orderType;
            if (!"fail_order".equals(mode) && !"suc_order".equals(mode)) {
                activity.alarmTitle.setText(msg);
                activity.alarmTitle.setVisibility(View.VISIBLE);
                return;
            }
        }
        activity.alarmTitle.setVisibility(View.GONE);
    }

    /**
     * Finishing needs no action for a close.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {
        activity.dismissLoading();
    }
}
