/*
 * Title-bar handler for UserInfoEmailActivity. The left button finishes the activity and then
 * hides the keyboard for emailEdit. Other buttons do nothing.
 */
package app.kyc.userinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

import www.com.library.view.BtnClickListener;

import lib.module.base.core.util.KeyboardUtil;

public class UserInfoEmailBtnListener implements BtnClickListener {
    public final UserInfoEmailActivity activity;

    public UserInfoEmailBtnListener(UserInfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            this.activity.finish();
            // finish only schedules the close, so the activity and emailEdit can still be used to
            // hide the keyboard right afterwards.
            KeyboardUtil.hideKeyboard(this.activity, this.activity.emailEdit);
        }
    }
}
