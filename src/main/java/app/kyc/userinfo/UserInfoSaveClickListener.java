/*
 * Click handler that only hides the fragment's suggestions through
 * UserInfoInputFragment.forwardHideSuggestions.
 */
package app.kyc.userinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class UserInfoSaveClickListener implements View.OnClickListener {
    public final UserInfoInputFragment fragment;

    public UserInfoSaveClickListener(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserInfoInputFragment.forwardHideSuggestions(this.fragment);
    }
}
