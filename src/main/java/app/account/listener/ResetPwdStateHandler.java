/*
 * Turns CommonTextWatcher messages for ResetPwdFragment's confirm-password field into fragment
 * helper calls and layout selection changes.
 */
package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives confirmPasswordLayout: a text change refreshes submit; gaining focus selects it and runs
 * the new-password check; losing focus clears it.
 */
public class ResetPwdStateHandler extends Handler {

    public final ResetPwdFragment fragment;

    public ResetPwdStateHandler(ResetPwdFragment fragment) {
        this.fragment = fragment;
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
                // Selection is set before the new-password check, so the layout stays selected
                // even when that check fails.
                fragment.confirmPasswordLayout.setSelected(true);
                if (!ResetPwdFragment.checkNewPassword(fragment)) {
                    return;
                }
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.confirmPasswordLayout.setSelected(false);
                break;
        }
    }

}
