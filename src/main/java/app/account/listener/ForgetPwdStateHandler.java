package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

/**
 * Drives codeLayout: 100302 refreshes only the submit button; 100303 selects the layout and runs
 * the phone-input check.
 */
public class ForgetPwdStateHandler extends Handler {

    public final ForgetPwdFragment fragment;

    public ForgetPwdStateHandler(ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100302:
                ForgetPwdFragment.updateSubmitButtonOf(fragment);
                break;
            case 100303:
                fragment.codeLayout.setSelected(true);
                if (!ForgetPwdFragment.isPhoneInputValidOf(fragment)) {
                    return;
                }
                break;
            case 100304:
                fragment.codeLayout.setSelected(false);
                break;
        }
    }

}
