/*
 * Back-button handler for UserInfoActivity. While isEditing is true, the left title button
 * restores the user info instead of leaving. Otherwise it finishes the activity. Other buttons are
 * ignored.
 */
package app.kyc.userinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;

import www.com.library.view.BtnClickListener;

public class UserInfoBackListener implements BtnClickListener {
    public final UserInfoActivity activity;

    public UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            if (UserInfoActivity.isEditing(this.activity)) {
                UserInfoActivity.restoreUserInfo(this.activity);
            } else {
                this.activity.finish();
            }
        }
    }
}
