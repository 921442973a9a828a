/*
 * Runs after an account cancellation succeeds. The confirm button closes the success dialog, wipes
 * the saved real name and password while keeping the login name, and can send the user back to the
 * login screen.
 */
package app.me.settings.system;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;

import app.config2.AppConfig;

import www.com.library.view.BtnClickListener;

public class AccountCancelConfirmListener implements BtnClickListener {
    public final AccountCancelActivity activity;

    public AccountCancelConfirmListener(AccountCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        // Only the dialog's positive button acts; any other id leaves the dialog and the stored
        // login data untouched.
        if (id == R.id.action_btn_pos) {
            AccountCancelActivity.getSuccessDialog(activity).dismiss();
            // clear stored credentials of the cancelled account
            GTConfig.instance().mCurRealName = "";
            GTConfig.instance().mUserPwd = "";
            GTConfig.instance().hasShowMain = true;
            GTConfig.instance().saveLoginInfo(GTConfig.instance().getLoginName(), "");
            if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                ActivityManager.backLogin(activity, true, 9);
            }
        }
    }
}
