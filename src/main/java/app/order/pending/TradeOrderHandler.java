/*
 * Dispatches UI messages for a TradeOrderActivity by their what code and logs each one. Code 2
 * hides loading and shows the success dialog. Code 3 hides loading and shows the failure dialog
 * unless isOrderFailed reports true. Both show their dialog only while canFinish is set and pass
 * activity.emptyDetail, which the sender must fill before posting. Code 5 shows the fragment, and
 * any other code is only logged.
 */
package app.order.pending;

import android.os.Handler;
import android.os.Message;

import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

public class TradeOrderHandler extends Handler {
    public final TradeOrderActivity activity;
    /**
     * The implicit no-argument Handler constructor binds to the Looper of the constructing thread,
     * so messages run on whichever thread created this handler.
     */
    public TradeOrderHandler(TradeOrderActivity activity) {
        this.activity =activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.logInfo(TradeOrderActivity.getTag(activity),"mHandler=" + msg.what);
        switch (msg.what) {
            case 2:
                activity.dismissLoading();
                if (activity.canFinish) {
                    activity.showSuccessDialog(activity.emptyDetail);
                }
                break;
            case 3:
                activity.dismissLoading();
                LogUtil.logInfo(TradeOrderActivity.getTag(activity),"hasCommitFinish=" + activity.canFinish);
                if (activity.canFinish) {
                    LogUtil.logInfo(TradeOrderActivity.getTag(activity), "下单失败的页面=" + activity.emptyDetail);
                    if(!TradeOrderActivity.isOrderFailed(activity)) {
                        activity.showFailDialog(activity.emptyDetail);
                    }
                }
                break;
            case 5:
                activity.showFragment();
                break;
        }
    }
}
