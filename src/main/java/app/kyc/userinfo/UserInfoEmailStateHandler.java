package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

import www.com.library.util.CommonTextWatcher;

public class UserInfoEmailStateHandler extends Handler {
    public final UserInfoEmailActivity activity;

    public UserInfoEmailStateHandler(UserInfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Uses the same message codes for the code field. A text change updates the submit state,
        // gaining focus selects codeLayout and runs the email format check, and losing focus
        // unselects it.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoEmailActivity.forwardUpdateSubmitState(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.activity.codeLayout.setSelected(true);
                if (!UserInfoEmailActivity.forwardCheckEmailFormat(this.activity)) {
                    return;
                }
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.activity.codeLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
