/*
 * Handles the close-position failure dialog. Every click records close_a_position_show, and the
 * first button resubmits the close through the activity's close fragment.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.OrderCloseActivity;

import app.config2.TrajectoryRecorder;
import www.com.library.view.BtnClickListener;

/**
 * 平仓弹窗点击监听。
 */
public class OrderCloseClickListener implements BtnClickListener {
    public final OrderCloseActivity activity;

    public OrderCloseClickListener(OrderCloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int i) {
        TrajectoryRecorder.getInstance().record("close_a_position_show", false, false);
        if (i == R.id.tv_dialog_btn1) {//重新平仓
            // The resubmission and its event are skipped when the fragment is null, and other
            // button ids only get the show event.
            if (OrderCloseActivity.getCloseFragment(activity) != null) {
                TrajectoryRecorder.getInstance().record("resubmit_btn", false, true);
                OrderCloseActivity.getCloseFragment(activity).submitOrder();
            }
        }
    }
}
