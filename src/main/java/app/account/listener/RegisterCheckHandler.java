/*
 * Turns CommonTextWatcher messages for RegisterFragment's code field into button refreshes, layout
 * selection and input checks, all carried out by the fragment's own static helpers.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.util.CommonTextWatcher;

public class RegisterCheckHandler extends Handler {

    public final RegisterFragment fragment;

    public RegisterCheckHandler(RegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Drives codeLayout: a text change refreshes submit; gaining focus selects it and runs the
        // checks; losing focus clears it.
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                RegisterFragment.updateSubmitButtonOf(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                // Selection is set before the checks, so the layout stays selected even if a check
                // fails.
                this.fragment.codeLayout.setSelected(true);
                // The checks run in order, phone first; a failed phone check returns early, so the
                // password check runs only when the phone input passes.
                if (!RegisterFragment.isPhoneInputValidOf(fragment)) {
                    return;
                }
                if (!RegisterFragment.isPasswordValidOf(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.codeLayout.setSelected(false);
                break;
        }
    }

}
