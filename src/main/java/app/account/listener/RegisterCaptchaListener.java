/*
 * Takes the CaptchaUtil token and uses it to ask RegisterFragment's service, through
 * sendOpenMessage, for an SMS code to the stored phone number. RegisterSmsCallBack hides the
 * loading dialog shown here when the reply arrives.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.util.CaptchaUtil;
import www.com.library.view.LoadingDialog;

public class RegisterCaptchaListener implements CaptchaUtil.OnResultListener {

    public final RegisterFragment fragment;
    public final String phone;

    public RegisterCaptchaListener(RegisterFragment f, String phone) {
        this.fragment = f;
        this.phone = phone;
    }

    @Override
    public void OnResult(String token) {
        LoadingDialog.show(fragment.getActivity());
        RegisterFragment.getServiceOf(fragment).sendOpenMessage(fragment.getActivity(), phone, token, new RegisterSmsCallBack(this));
    }

}
