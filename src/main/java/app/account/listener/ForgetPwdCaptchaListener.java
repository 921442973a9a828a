/*
 * Takes the token from a CaptchaUtil check and uses it to ask the fragment's service for a
 * reset-password SMS code for the stored phone number. The loading dialog shown here is hidden by
 * CaptchaSmsCallBack when the reply arrives.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.util.CaptchaUtil;
import www.com.library.view.LoadingDialog;

public class ForgetPwdCaptchaListener implements CaptchaUtil.OnResultListener {

    public final ForgetPwdFragment fragment;
    public final String phone;

    public ForgetPwdCaptchaListener(ForgetPwdFragment f, String phone) {
        this.fragment = f;
        this.phone = phone;
    }

    @Override
    public void OnResult(String token) {
        LoadingDialog.show(fragment.getActivity());
        ForgetPwdFragment.getServiceOf(fragment).sendResetPasswordCaptcha(fragment.getActivity(), phone, token, new CaptchaSmsCallBack(this));
    }

}
