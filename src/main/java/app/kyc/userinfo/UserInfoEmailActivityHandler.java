package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

import www.com.library.util.CommonTextWatcher;

public class UserInfoEmailActivityHandler extends Handler {
    public final UserInfoEmailActivity activity;

    public UserInfoEmailActivityHandler(UserInfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A text change updates the submit state, the code button and the suggestions, in that
        // order. Gaining focus selects the email layout and updates the suggestions. Losing focus
        // unselects it and hides the suggestions.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoEmailActivity.forwardUpdateSubmitState(this.activity);
                UserInfoEmailActivity.forwardUpdateCodeButton(this.activity);
                UserInfoEmailActivity.forwardUpdateSuggestions(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.activity.emailLayout.setSelected(true);
                UserInfoEmailActivity.forwardUpdateSuggestions(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.activity.emailLayout.setSelected(false);
                UserInfoEmailActivity.forwardHideSuggestions(this.activity);
                return;
            default:
                return;
        }
    }
}
