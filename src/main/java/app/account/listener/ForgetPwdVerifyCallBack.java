/*
 * Handles the reply of a verification request for ForgetPwdFragment, and hides the loading dialog
 * first in both outcomes. A failure whose text is exactly "10056" opens the contact dialog. Any
 * other failure, like a success, moves on to ForgetPwdFragment.verifyCaptchaOf.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.LoadingDialog;

public class ForgetPwdVerifyCallBack implements ReqCallBack {

    public final ForgetPwdFragment fragment;

    public ForgetPwdVerifyCallBack(ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        LoadingDialog.hideLoading();
        if (msg.equals("10056")) {
            ForgetPwdFragment.showContactDialogOf(fragment);
        } else {
            ForgetPwdFragment.verifyCaptchaOf(fragment);
        }
    }

    @Override
    public void onReqSuccess(Object o) {
        LoadingDialog.hideLoading();
        ForgetPwdFragment.verifyCaptchaOf(fragment);
    }

}
