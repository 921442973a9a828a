/*
 * Click handler that creates a new SettingsPresenter and calls checkKf5Entry with the fragment's
 * activity, cast to Context.
 */
package app.kyc.userinfo;

import android.content.Context;
import android.view.View;

import app.config2.SettingsPresenter;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class UserInfoHelpClickListener implements View.OnClickListener {
    public final UserInfoInputFragment fragment;

    public UserInfoHelpClickListener(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // getActivity returns null while the fragment is not attached, and then the presenter
        // receives null.
        new SettingsPresenter().checkKf5Entry((Context) this.fragment.getActivity());
    }
}
