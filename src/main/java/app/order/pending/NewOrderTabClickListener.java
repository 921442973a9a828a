/*
 * Switches NewOrderActivity between the market-order and pending-order fragments when the top left
 * or top right tab is clicked, recording the chosen tab first.
 */
package app.order.pending;

import com.app.sdk.R;

import app.config2.TrajectoryRecorder;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import www.com.library.app.Logger;
import www.com.library.view.BtnClickListener;

/**
 * newOrder 交易tabs的btn 点击回调（市价单、挂单切换）。
 */
public class NewOrderTabClickListener implements BtnClickListener {

    public final NewOrderActivity activity;

    public NewOrderTabClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.main_top_left_tab) {//点击市场价格
            TrajectoryRecorder.getInstance().record("market_price_btn", false, false);
            activity.showOrderFragment();
        } else if (i == R.id.main_top_right_tab) {//点击挂单
            // Only the pending tab is timed, and the wall-clock milliseconds spent in
            // showPendingFragment are logged; for example, a start of 1000 and an end of 1045 logs
            // 45.
            long startTime = System.currentTimeMillis();
            TrajectoryRecorder.getInstance().record("pending_order_btn", false, false);
            activity.showPendingFragment();
            long loadTime = System.currentTimeMillis() - startTime;
            Logger.i(NewOrderActivity.getLogTag(activity), "加载时间：" + loadTime);
        }
    }
}
