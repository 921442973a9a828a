/*
 * A click only hides the fragment's suggestion list through
 * UserInfoFragment.invokeHideSuggestions.
 */
package app.account.listener;

import android.view.View;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

public class UserInfoCancelClickListener implements View.OnClickListener {

    public final UserInfoFragment fragment;

    public UserInfoCancelClickListener(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        UserInfoFragment.invokeHideSuggestions(fragment);
    }
}
