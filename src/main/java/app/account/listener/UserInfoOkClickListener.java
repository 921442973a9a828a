/*
 * Does the same as UserInfoCancelClickListener: a click only hides the fragment's suggestion list.
 */
package app.account.listener;

import android.view.View;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

public class UserInfoOkClickListener implements View.OnClickListener {

    public final UserInfoFragment fragment;

    public UserInfoOkClickListener(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        UserInfoFragment.invokeHideSuggestions(fragment);
    }
}
