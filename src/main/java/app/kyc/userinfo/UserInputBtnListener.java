/*
 * Title-bar handler for UserInfoInputActivity. The left title button finishes the activity, and
 * every other id, the right title button included, is ignored.
 */
package app.kyc.userinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputActivity;

import www.com.library.view.BtnClickListener;

public class UserInputBtnListener implements BtnClickListener {
    public final UserInfoInputActivity activity;

    public UserInputBtnListener(UserInfoInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            this.activity.finish();
        } else {
            int i = R.id.title_right_btn;
        }
    }
}
