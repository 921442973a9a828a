/*
 * Each click creates a new SettingsPresenter and calls checkKf5Entry with the fragment's activity;
 * nothing is kept between clicks.
 */
package app.kyc.card.listener;

import android.view.View;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import app.config2.SettingsPresenter;

public class HelpClickListener implements View.OnClickListener {

    private final UserCardFragment2 fragment;

    public HelpClickListener(UserCardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsPresenter settingsPresenter = new SettingsPresenter();
        settingsPresenter.checkKf5Entry(fragment.getActivity());
    }
}
