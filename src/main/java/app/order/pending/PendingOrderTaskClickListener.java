/*
 * Routes the buttons of a dialog on the pending-order modify screen, and every tap is first
 * recorded as "change_show". Close finishes the activity. The first button resubmits through the
 * activity's modify fragment, if one exists, and leaves the activity open. The second button acts
 * only when detail's failCode is 39; for any other code it does nothing beyond the recording.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class PendingOrderTaskClickListener implements BtnClickListener {
   public final PendingOrderModifyActivity activity;
   public final DataItemDetail detail;

   public PendingOrderTaskClickListener(PendingOrderModifyActivity activity, DataItemDetail detail) {
      this.activity =activity;
      this.detail =detail;
   }

   @Override
   public void onBtnClick(int id) {
      app.config2.TrajectoryRecorder.getInstance().record("change_show",false,false);
      if (id == R.id.icon_view_close) {
         app.config2.TrajectoryRecorder.getInstance().record("close_btn",false,true);
         activity.finish();
      } else if (id == R.id.tv_dialog_btn1) {
         app.config2.TrajectoryRecorder.getInstance().record("resubmit_btn",false,true);
         if (PendingOrderModifyActivity.getModifyFragment(activity)!=null) PendingOrderModifyActivity.getModifyFragment(activity).submitOrder();
      } else if (id == R.id.tv_dialog_btn2) {
         //查看待成交 去做任务
         if (detail.getInt("failCode") == 39) {
            // Account status 1, 2 or 3 opens the screen from showActivityIndex. Any other status
            // calls showPage("trade", "pendingType") on the main activity, when found, and sets
            // result 120. Both paths finish the activity.
            if (PendingOrderModifyActivity.getAccountStatus(activity)== 1 ||
               PendingOrderModifyActivity.getAccountStatus(activity)== 2||
               PendingOrderModifyActivity.getAccountStatus(activity)== 3
            ) {
               app.config2.TrajectoryRecorder.getInstance().record("do_the_task_btn",false,true);
               ActivityManager.showActivityIndex(PendingOrderModifyActivity.getHostActivity(activity));
            } else {
               // 查看待成交
               app.config2.TrajectoryRecorder.getInstance().record("look_pending_order_btn",false,true);
               MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
                if (mainActivity != null) {
                    mainActivity.showPage("trade", "pendingType");
                }
               // The result is set before finish(), so the calling activity receives code 120 in
               // onActivityResult.
               activity.setResult(120);
            }
            activity.finish();
         }
      }
   }
}
