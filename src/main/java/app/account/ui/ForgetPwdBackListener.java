/*
 * Handles the forgot-password title bar and acts only on the left button. Without the isLock
 * extra, which defaults to false, the activity just finishes. With it, an enabled
 * isShowBtcGlobalEnabled flag leads to showMainTaSign with mySelf and 17, and the activity stays
 * open. Otherwise the majia_forget_password_retrun_success event is posted and the activity
 * finishes.
 */
package app.account.ui;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.main_account.ForgetPwdActivity;

import app.config2.AppConfig;

import www.com.library.view.BtnClickListener;

import lib.rx.event.bus.EventBus;

public class ForgetPwdBackListener implements BtnClickListener {
    public final ForgetPwdActivity activity;

    public ForgetPwdBackListener(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void onBtnClick(int i) {
        if (i == R.id.title_left_btn) {
            if (this.activity.getIntent().getBooleanExtra("isLock", false)) {
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    ActivityManager.showMainTaSign(this.activity, "mySelf", 17);
                } else {
                    EventBus.instance().post("majia_forget_password_retrun_success", "");
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }
}
