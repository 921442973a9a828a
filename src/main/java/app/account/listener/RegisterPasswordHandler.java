/*
 * Handler for the register screen's password field that turns CommonTextWatcher message codes into
 * calls on RegisterFragment, whose static helpers take the fragment as an argument and whose
 * passwordLayout is reached directly.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives passwordLayout: a text change refreshes submit; gaining focus selects it and runs the
 * phone check; losing focus clears it.
 */
public class RegisterPasswordHandler extends Handler {

    /**
     * Fragment whose views and static helpers each message acts on; it is set once here.
     */
    public final RegisterFragment fragment;

    public RegisterPasswordHandler(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message codes other than these three leave the field's state as it is.
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                RegisterFragment.updateSubmitButtonOf(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.passwordLayout.setSelected(true);
                if (!RegisterFragment.isPhoneInputValidOf(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.passwordLayout.setSelected(false);
                break;
        }
    }

}
