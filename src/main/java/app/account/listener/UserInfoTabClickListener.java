/*
 * On a click, passes the value 2 to the fragment's result callback when one is set; with no
 * callback, the click is ignored.
 */
package app.account.listener;

import android.view.View;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

public class UserInfoTabClickListener implements View.OnClickListener {

    public final UserInfoFragment fragment;

    public UserInfoTabClickListener(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (UserInfoFragment.getResultCallback(fragment) != null) {
            UserInfoFragment.getResultCallback(fragment).onResult(2);
        }
    }

}
