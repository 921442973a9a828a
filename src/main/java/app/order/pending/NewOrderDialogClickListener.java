/*
 * Handles the buttons of the order submission dialog in NewOrderActivity, using the result detail
 * it was built with. The close icon may route the main screen to positions or pending orders and
 * sets a result code. The first button resubmits through the market or pending fragment. The
 * second button acts only when failCode is 39, and it routes either to the trade page or to the
 * task page depending on the stored account status. The main screen is looked up in
 * ObjectSessionStore, and each step that uses it is skipped when it is absent.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import app.config2.TrajectoryRecorder;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

/**
 * 提交合约弹窗按钮的点击回调。
 */
public class NewOrderDialogClickListener implements BtnClickListener {
    public final NewOrderActivity activity;
    /**
     * This is the submission result behind the dialog. Its failCode chooses the result code and
     * decides whether the second button does anything.
     */
    public final DataItemDetail detail;

    public NewOrderDialogClickListener(NewOrderActivity activity, DataItemDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onBtnClick(int i) {
        // Every click, whatever the button, first records this event.
        TrajectoryRecorder.getInstance().record("open_position_show", false, false);
        Logger.i(NewOrderActivity.getLogTag(activity), activity.orderType + "-hasDialogClose=" + activity.hasPendingAction);
        if (i == R.id.icon_view_close) {
            // With no pending action, the screen is routed and a result is always set. With a
            // pending action, only failCode 39 sets a result, so other codes leave the result
            // unchanged.
            if (!activity.hasPendingAction) {
                // The session key is the MainActivity simple name followed by mainNum; for
                // example, a mainNum of 1 gives MainActivity1.
                String name = MainActivity.class.getSimpleName() + GTSDataListener.mainNum;
                MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(name);
                if (activity.orderType.equals("create_order")) {//下单去查看持仓
                    if (mainActivity != null) {
                        TrajectoryRecorder.getInstance().record("look_positions_btn", false, true);
                        mainActivity.showPage("trade", "positionType");
                    }
                } else if (activity.orderType.equals("pending_order")) {
                    if (mainActivity != null) {//挂单去查看挂单
                        TrajectoryRecorder.getInstance().record("look_pending_order_btn", false, true);
                        mainActivity.showPage("trade", "pendingType");
                    }
                }
                // failCode 39 gives result 104, and any other code gives 120.
                if (detail.getInt("failCode") == 39) {
                    activity.setResult(104);
                } else {
                    activity.setResult(120);
                }
            } else {
                if (detail.getInt("failCode") == 39) {
                    activity.setResult(104);
                }
                TrajectoryRecorder.getInstance().record("close_btn", false, true);
            }
            activity.finish();
        } else if (i == R.id.tv_dialog_btn1) {//重新提交
            TrajectoryRecorder.getInstance().record("resubmit_btn", false, true);
            // Any orderType other than create_order resubmits through the pending fragment, and a
            // null fragment makes the click do nothing further.
            if (activity.orderType.equals("create_order")) {
                if (NewOrderActivity.getMarketFragment(activity) != null) {
                    NewOrderActivity.getMarketFragment(activity).submitOrder();
                }
            } else {
                if (NewOrderActivity.getPendingFragment(activity) != null) {
                    NewOrderActivity.getPendingFragment(activity).submitOrder();
                }
            }
        } else if (i == R.id.tv_dialog_btn2 && detail.getInt("failCode") == 39) {
            String name = MainActivity.class.getSimpleName() + GTSDataListener.mainNum;
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(name);
            // Statuses 1, 2 and 3 lead to the task page. Any other value routes by orderType and
            // sets result 120.
            if (NewOrderActivity.getAccountStatus(activity) != 1
                    && NewOrderActivity.getAccountStatus(activity) != 2
                    && NewOrderActivity.getAccountStatus(activity) != 3) {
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
            } else {//去完成任务
                TrajectoryRecorder.getInstance().record("do_the_task_btn", false, true);
                // This branch finishes without setting a result.
                ActivityManager.showActivityIndex(NewOrderActivity.getFragmentActivity(activity));
            }
            activity.finish();
        }
    }
}
