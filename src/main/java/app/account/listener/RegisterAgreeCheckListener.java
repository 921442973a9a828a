package app.account.listener;

import android.widget.CompoundButton;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

public class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final RegisterFragment fragment;

    public RegisterAgreeCheckListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the state onto fragment.agreeCheckBox, then refreshes the submit button with the new
        // state in place.
        fragment.agreeCheckBox.setChecked(isChecked);
        RegisterFragment.updateSubmitButtonOf(fragment);
    }

}
