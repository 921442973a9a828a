/*
 * Routes the buttons of a dialog on the pending-order modify screen and records every tap through
 * TrajectoryRecorder. The close icon finishes the activity. The first button calls
 * showPage("trade", "pendingType") on the main activity, when one is found, and then finishes. The
 * second button acts only for real accounts: it opens user-info editing for account status 1 or
 * the deposit screen for status 2 or 3, then finishes.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

/** 弹窗按钮点击回调 */
public class PendingOrderKycClickListener implements BtnClickListener {
   public final PendingOrderModifyActivity activity;

   public PendingOrderKycClickListener(PendingOrderModifyActivity activity) {
      this.activity =activity;
   }
   @Override
   public void onBtnClick(int id) {
      app.config2.TrajectoryRecorder.getInstance().record("change_show",false,true);
      if (id == R.id.icon_view_close) {
         app.config2.TrajectoryRecorder.getInstance().record("close_btn",false,true);
         activity.finish();
      } else if (id == R.id.tv_dialog_btn1) {
         // 去查看待成交
         app.config2.TrajectoryRecorder.getInstance().record("look_pending_order_btn",false,true);
         // MainActivity is looked up in ObjectSessionStore under its simple class name plus
         // GTSDataListener.mainNum; when it is absent, only the finish happens.
         MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
         if (mainActivity != null) {
             mainActivity.showPage("trade", "pendingType");
         }
         activity.finish();
      } else if (id == R.id.tv_dialog_btn2) {
         // For non-real accounts only the tap is recorded and the activity stays open; a real
         // account with any other status still finishes.
         if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            if (PendingOrderModifyActivity.getAccountStatus(activity)== 1) {
               app.config2.TrajectoryRecorder.getInstance().record("to_kyc_btn",false,true);
               ActivityManager.gotoUserInfoEditActivity(PendingOrderModifyActivity.getHostActivity(activity), 1, 10);
            } else if (PendingOrderModifyActivity.getAccountStatus(activity)== 2 ||
                  PendingOrderModifyActivity.getAccountStatus(activity)== 3) {
               app.config2.TrajectoryRecorder.getInstance().record("deposit_btn",false,true);
               ActivityManager.showDeposit(PendingOrderModifyActivity.getHostActivity(activity), 0.0);
            }
            activity.finish();
         }
      }
   }
}
