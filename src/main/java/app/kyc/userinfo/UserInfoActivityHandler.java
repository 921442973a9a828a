package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;

import www.com.library.util.CommonTextWatcher;

public class UserInfoActivityHandler extends Handler {
    public final UserInfoActivity activity;

    public UserInfoActivityHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A text change refreshes the button state and then re-applies the filter. Gaining focus
        // selects the email field and filters. Losing focus unselects it and dismisses the
        // suggestions. Other codes are ignored.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoActivity.refreshButtonState(this.activity);
                UserInfoActivity.applyFilter(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.activity.emailInputLayout.setSelected(true);
                UserInfoActivity.applyFilter(this.activity);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.activity.emailInputLayout.setSelected(false);
                UserInfoActivity.dismissSuggestions(this.activity);
                return;
            default:
                return;
        }
    }
}
