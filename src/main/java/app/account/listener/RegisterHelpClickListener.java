/*
 * Each click creates a new SettingsPresenter and calls checkKf5Entry with the fragment's activity,
 * the same entry that the ForgetPwd and UserInfo help paths use.
 */
package app.account.listener;

import android.view.View;

import app.config2.SettingsPresenter;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

public class RegisterHelpClickListener implements View.OnClickListener {

    public final RegisterFragment fragment;

    public RegisterHelpClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsPresenter presenter = new SettingsPresenter();
        presenter.checkKf5Entry(this.fragment.getActivity());
    }
}
