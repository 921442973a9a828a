/*
 * Handles clicks in the edit-info prompt dialog held by a BaseActivity. The main action button
 * sends demo accounts through an account switch and other accounts to the user-info edit screen,
 * then dismisses the dialog and clears it. The check item flips a per-phone boolean preference and
 * swaps its toggle icon to match. Any exception from either branch is caught and dropped, so a
 * click never propagates an error.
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

public class ActionButtonClickListener implements BtnClickListener {

    /**
     * Holds editInfoDialog. The context must be an Activity, because the demo branch casts it to
     * one.
     */
    public final BaseActivity activity;
    public final Context context;

    public ActionButtonClickListener(BaseActivity baseActivity, Context context) {
        this.activity = baseActivity;
        this.context = context;
    }

    @Override
    public void onBtnClick(int btnId) {
        try {
            if (btnId == R.id.action_btn_func) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    AccountSwitchPresenter switchPresenter = new AccountSwitchPresenter((Activity) this.context);
                    switchPresenter.changeAccount(1, "212");
                } else {
                    ActivityManager.gotoUserInfoEditActivity(this.activity.activity, 1, 10);
                }
                // The field is set to null after dismissal so the activity no longer holds the
                // closed dialog, and the null check makes a repeat click skip this step.
                if (activity.editInfoDialog != null) {
                    activity.editInfoDialog.dismiss();
                    activity.editInfoDialog = null;
                }
            } else if (btnId == R.id.tv_action_check) {
                // The stored flag is read first and then written as its opposite. An unset flag
                // reads false, so the first tap shows the on icon and stores true, and the next
                // tap shows the off icon and stores false.
                if (!GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_edit_info", false)) {
                    activity.editInfoDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_on_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_edit_info", true);
                } else {
                    activity.editInfoDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_edit_info", false);
                }
            }
        } catch (Exception e2) {
        }
    }
}
