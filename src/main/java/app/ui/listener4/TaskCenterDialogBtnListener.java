/*
 * Handles the task center prompt dialog's buttons. The function button sends a demo account to the
 * account switch presenter and a non-demo account with auth to the activity index page, then
 * dismisses and forgets the dialog. The check option flips the stored per-phone task center flag
 * and its toggle icon.
 */
package app.ui.listener4;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.presenter.AccountSwitchPresenter;

import www.com.library.view.BtnClickListener;

public class TaskCenterDialogBtnListener implements BtnClickListener {
    private final BaseActivity activity;
    private final Context context;

    public TaskCenterDialogBtnListener(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onBtnClick(int i) {
        try {
            if (i == R.id.action_btn_func) {
                // A demo account takes the account change even with auth; a non-demo account
                // without auth opens no page, yet the dialog is still dismissed below.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    new AccountSwitchPresenter((Activity) context).changeAccount(1, "209");
                } else if (GTConfig.instance().isHasAuth) {
                    // The context is cast to Activity here. If it is not one, the exception is
                    // swallowed by the surrounding catch, and the dismissal below is skipped.
                    ActivityManager.showActivityIndex((Activity) context);
                }
                if (activity.taskIndexDialog != null) {
                    activity.taskIndexDialog.dismiss();
                    activity.taskIndexDialog = null;
                }
            } else if (i == R.id.tv_action_check) {
                if (!GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_task_center", false)) {
                    activity.taskIndexDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_on_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_task_center", true);
                } else {
                    activity.taskIndexDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_task_center", false);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
