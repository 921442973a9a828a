package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives usernameLayout: a text change refreshes both the submit and get-code buttons; gaining and
 * losing focus set and clear the selection.
 */
public class ForgetPwdHandler extends Handler {

    public final ForgetPwdFragment fragment;

    public ForgetPwdHandler(ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                ForgetPwdFragment.updateSubmitButtonOf(fragment);
                ForgetPwdFragment.updateGetCodeButtonOf(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                fragment.usernameLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.usernameLayout.setSelected(false);
                break;
        }
    }

}
