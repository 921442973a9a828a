/*
 * Each click creates a new SettingsPresenter and calls checkKf5Entry with the fragment's activity;
 * no presenter is kept between clicks.
 */
package app.kyc.backinfo;

import android.view.View;

import app.config2.SettingsPresenter;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

public class OpenHelpClickListener implements View.OnClickListener {

    private final UserBackInfoFragment2 fragment;

    public OpenHelpClickListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsPresenter presenter = new SettingsPresenter();
        presenter.checkKf5Entry(fragment.getActivity());
    }
}
