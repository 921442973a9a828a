/*
 * Click handler that finishes the activity hosting the UserInfoInputFragment.
 */
package app.kyc.userinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class UserInfoFinishClickListener implements View.OnClickListener {
    public final UserInfoInputFragment fragment;

    public UserInfoFinishClickListener(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // If the host activity is null, the click does nothing. The host is looked up again for
        // the finish call.
        if (UserInfoInputFragment.getHostActivity(this.fragment) != null) {
            UserInfoInputFragment.getHostActivity(this.fragment).finish();
        }
    }
}
