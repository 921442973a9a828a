/*
 * Turns CommonTextWatcher messages for ResetPwdFragment's password field into fragment helper
 * calls and layout selection changes.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives passwordLayout: a text change refreshes submit; gaining focus selects it and runs the
 * confirm-password check; losing focus clears it.
 */
public class ResetPwdHandler extends Handler {

    public final ResetPwdFragment fragment;

    public ResetPwdHandler(ResetPwdFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler runs first; message codes other than the three CommonTextWatcher ones
        // fall through the switch and are ignored.
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                ResetPwdFragment.refreshSubmitButton(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                // Selection is set before the confirm-password check, so it stays on whether or
                // not that check passes.
                fragment.passwordLayout.setSelected(true);
                if (!ResetPwdFragment.checkConfirmPassword(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.passwordLayout.setSelected(false);
                break;
        }
    }

}
