/*
 * Handles the demo account dialog's buttons. The function button dismisses and forgets the dialog,
 * sets the home menu's launch-pending flag, and asks the account switch presenter to change
 * account. The check option flips a per-phone flag stored in the app config and shows the matching
 * toggle icon.
 */
package app.ui.listener4;

import android.app.Activity;
import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.config2.HomeMenu;
import app.presenter.AccountSwitchPresenter;

import www.com.library.view.BtnClickListener;

public class DemoAccountDialogBtnListener implements BtnClickListener {
    private final BaseActivity activity;
    private final Context context;

    public DemoAccountDialogBtnListener(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onBtnClick(int i) {
        // Any Exception raised inside, for example from a null dialog during a toggle or a failed
        // cast of the context, is swallowed and the click has no further effect.
        try {
            if (i == R.id.action_btn_func) {
                if (activity.demoDialog != null) {
                    activity.demoDialog.dismiss();
                    activity.demoDialog = null;
                }
                HomeMenu.launchPending = true;
                new AccountSwitchPresenter((Activity) context).changeAccount(2, "fromMeTop");
            } else if (i == R.id.tv_action_check) {
                // The icon follows the new value: an unset or false flag shows the on icon and
                // becomes true, and a true flag shows the off icon and becomes false.
                if (!GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_demo_open_account", false)) {
                    activity.demoDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_on_new_1, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_demo_open_account", true);
                } else {
                    activity.demoDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new_1, 0, 0, 0);
                    GTConfig.instance().setBooleanByPhoneValue("is_show_dialog_demo_open_account", false);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
