/*
 * Handles the title bar of the pending-order modify screen. The left button finishes the screen,
 * and the right button opens the chart activity for the activity's uiCode.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

import www.com.library.model.DataItemResult;
import www.com.library.view.BtnClickListener;

/**
 * 挂单修改页面标题栏按钮点击回调。
 */
public class PendingOrderModifyClickListener implements BtnClickListener {
    public final PendingOrderModifyActivity activity;

    public PendingOrderModifyClickListener(PendingOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            activity.finish();
        } else if (i == R.id.title_right_btn) {//切换到K线界面
            // The chart receives the uiCode, the order detail's Zone, the literal 2 and a new
            // empty DataItemResult.
            ActivityManager.showChartActivity(activity, activity.uiCode, activity.orderDetail.getInt("Zone"), 2, new DataItemResult());
        }
    }
}
