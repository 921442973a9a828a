/*
 * Handles the buttons on the order result view of NewOrderActivity. Each of the three handled
 * buttons may send the main screen to the positions tab for create_order or to the pending-orders
 * tab for pending_order, and then finishes the activity. The close icon and the second button skip
 * routing and the result code while hasPendingAction is set, but the first button ignores that
 * flag. The main screen comes from ObjectSessionStore, and each step that uses it is skipped when
 * it is absent.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import app.config2.TrajectoryRecorder;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

/**
 * 交易结果页面按钮点击监听。
 */
public class NewOrderResultClickListener implements BtnClickListener {
    public final NewOrderActivity activity;

    public NewOrderResultClickListener(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int i) {
        // This is recorded for every click, including ids this listener does not handle.
        TrajectoryRecorder.getInstance().record("open_position_show", false, false);
        if (i == R.id.icon_view_close) {
            TrajectoryRecorder.getInstance().record("close_btn", false, true);
            Logger.i(NewOrderActivity.getLogTag(activity), activity.orderType + "-hasDialogClose=" + activity.hasPendingAction);
            // With a pending action, the activity finishes with no routing and no result set.
            if (!activity.hasPendingAction) {
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                        MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                // Order types other than create_order and pending_order skip routing but still get
                // result 120.
                if (activity.orderType.equals("create_order")) {
                    if (mainActivity != null) {
                        mainActivity.showPage("trade", "positionType");
                    }
                } else if (activity.orderType.equals("pending_order")) {
                    if (mainActivity != null) {
                        mainActivity.showPage("trade", "pendingType");
                    }
                }
                activity.setResult(120);
            } else {
                TrajectoryRecorder.getInstance().record("close_btn", false, true);
            }
            activity.finish();
        } else if (i == R.id.tv_dialog_btn2) {
            if (!activity.hasPendingAction) {
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                        MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                if (activity.orderType.equals("create_order")) {//市价单去查看持仓
                    if (mainActivity != null) {
                        TrajectoryRecorder.getInstance().record("look_positions_btn", false, true);
                        mainActivity.showPage("trade", "positionType");
                    }
                } else if (activity.orderType.equals("pending_order")) {//挂单去查看
                    if (mainActivity != null) {
                        TrajectoryRecorder.getInstance().record("look_pending_order_btn", false, true);
                        mainActivity.showPage("trade", "pendingType");
                    }
                }
                activity.setResult(120);
            } else {
                TrajectoryRecorder.getInstance().record("close_btn", false, true);
            }
            activity.finish();
        } else if (i == R.id.tv_dialog_btn1) {//查看持仓或挂单
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                    MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
            if (activity.orderType.equals("create_order")) {
                if (mainActivity != null) {
                    TrajectoryRecorder.getInstance().record("look_positions_btn", false, true);
                    mainActivity.showPage("trade", "positionType");
                }
            } else if (activity.orderType.equals("pending_order")) {
                if (mainActivity != null) {
                    TrajectoryRecorder.getInstance().record("look_pending_order_btn", false, true);
                    mainActivity.showPage("trade", "pendingType");
                }
            }
            activity.setResult(120);
            activity.finish();
        }
    }
}
