/*
 * Turns CommonTextWatcher messages for ForgetPwdFragment's code field into fragment helper calls
 * and layout selection changes.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives codeLayout: a text change refreshes only the submit button; gaining focus selects the
 * layout and runs the phone-input check.
 */
public class ForgetPwdStateHandler extends Handler {

    public final ForgetPwdFragment fragment;

    public ForgetPwdStateHandler(ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler runs first; message codes other than the three CommonTextWatcher ones
        // fall through the switch and are ignored.
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                ForgetPwdFragment.updateSubmitButtonOf(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                // Selection is set before the phone check, so the layout shows as selected even
                // when the phone input fails that check.
                fragment.codeLayout.setSelected(true);
                if (!ForgetPwdFragment.isPhoneInputValidOf(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.codeLayout.setSelected(false);
                break;
        }
    }

}
