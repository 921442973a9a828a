package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives usernameLayout: a text change refreshes the submit and get-code buttons; gaining focus
 * selects it and runs the password check; losing focus clears it.
 */
public class RegisterSubmitHandler extends Handler {

    public final RegisterFragment fragment;

    public RegisterSubmitHandler(RegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                RegisterFragment.updateSubmitButtonOf(fragment);
                RegisterFragment.updateGetCodeButtonOf(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.usernameLayout.setSelected(true);
                if (!RegisterFragment.isPasswordValidOf(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.usernameLayout.setSelected(false);
                break;
        }
    }

}
