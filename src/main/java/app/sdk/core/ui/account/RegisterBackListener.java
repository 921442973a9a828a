package app.sdk.core.ui.account;

import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.main_account.RegisterActivity;

import www.com.library.view.BtnClickListener;

/**
 * Title bar of the register form step. The close button (left) offers the exit dialog, as the
 * back key does on this step. The login button (right) leaves registration for the login screen:
 * opened from login it just closes, from any other page it opens the login screen first.
 */
public class RegisterBackListener implements BtnClickListener {

    public final RegisterActivity activity;

    public RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if (btnId == R.id.title_left_btn) {
            RegisterActivity.openExitDialog(activity);
        } else if (btnId == R.id.title_right_btn) {
            String fromPage = RegisterActivity.getFromPage(activity);
            if (TextUtils.isEmpty(fromPage) || !fromPage.equals("fromLogin")) {
                ActivityManager.toLoginResult(activity, 0, 0);
            }
            activity.finish();
        }
    }
}
