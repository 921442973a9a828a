/*
 * Handles a tap on the register button. Clicks are ignored while a submit is in progress.
 * Otherwise the phone check and then the password check must both pass, in that order, before
 * RegisterFragment.submitRegisterOf runs.
 */
package app.account.listener;

import android.view.View;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

public class RegisterSubmitClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterSubmitClickListener(RegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (RegisterFragment.isInProgressOf(fragment)) {
            return;
        }

        if (!RegisterFragment.isPhoneInputValidOf(fragment)) {
            return;
        }

        if (!RegisterFragment.isPasswordValidOf(fragment)) {
            return;
        }

        RegisterFragment.submitRegisterOf(fragment);
    }
}
