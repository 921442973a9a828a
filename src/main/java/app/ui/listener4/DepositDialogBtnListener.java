/*
 * Handles the deposit prompt dialog's buttons. The function button sends a demo account to the
 * account switch presenter and a non-demo account with auth to the deposit screen with an amount
 * of zero, then dismisses and forgets the dialog. The check option flips the stored per-phone
 * deposit dialog flag and its toggle icon.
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

public class DepositDialogBtnListener implements BtnClickListener {
    private final BaseActivity activity;
    private final Context context;

    public DepositDialogBtnListener(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onBtnClick(int i) {
        try {
            if (i == R.id.action_btn_func) {
                // A demo account takes the first branch even if auth is set; a non-demo account
                // without auth opens nothing, but the dialog is still dismissed below.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                    new AccountSwitchPresenter((Activity) context).changeAccount(1, "210");
                } else if (GTConfig.instance().isHasAuth) {
                    ActivityManager.showDeposit(context, 0.0d);
                }
                if (activity.depositDialog != null) {
                    activity.depositDialog.dismiss();
                    activity.depositDialog = null;
                }
            } else if (i == R.id.tv_action_check) {
                // Reading with a default of false means a flag that was never stored counts as
                // off, so the first tap turns it on.
                if (!GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_deposit", false)) {
                    activity.depositDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_on_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_deposit", true);
                } else {
                    activity.depositDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_deposit", false);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
