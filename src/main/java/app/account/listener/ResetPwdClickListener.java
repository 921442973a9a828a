/*
 * Handles the buttons of the reset-password success dialog. Only the first dialog button acts: it
 * closes the dialog, clears the cached real name and password in GTConfig, and stores the account
 * with an empty second value. It then either returns to login or posts an event and closes the
 * screen, depending on an AppConfig flag.
 */
package app.account.listener;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.config2.AppConfig;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import www.com.library.view.BtnClickListener;

public class ResetPwdClickListener implements BtnClickListener {
    public final ResetPwdFragment fragment;

    public ResetPwdClickListener(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int order) {
        // Any other button id falls through and does nothing.
        if (order == R.id.tv_dialog_btn1) {
            ResetPwdFragment.getSuccessDialog(fragment).dismiss();
            GTConfig.instance().mCurRealName = "";
            GTConfig.instance().mUserPwd = "";
            GTConfig.instance().hasShowMain = true;
            GTConfig.instance().saveLoginName(fragment.userAccount, "");
            if(AppConfig.getInstance().isShowBtcGlobalEnabled()){
                ActivityManager.backLogin(fragment.getActivity(),true,9);
            }else{
                EventBus.getInstance().post("majia_forget_password_success", "");
                fragment.getActivity().finish();
            }
        }
    }
}
