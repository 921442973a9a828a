package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Receives the email field's messages from CommonTextWatcher on the user info form.
 */
public class UserInfoEmailFragmentHandler extends Handler {
    public final UserInfoInputFragment fragment;

    public UserInfoEmailFragmentHandler(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A text change updates the submit state and then the suggestions. Gaining focus selects
        // the email layout and updates the suggestions. Losing focus unselects it and hides the
        // suggestions.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoInputFragment.forwardUpdateSubmitState(this.fragment);
                UserInfoInputFragment.updateSuggestionsOf(this.fragment);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.emailLayout.setSelected(true);
                UserInfoInputFragment.updateSuggestionsOf(this.fragment);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.emailLayout.setSelected(false);
                UserInfoInputFragment.forwardHideSuggestions(this.fragment);
                return;
            default:
                return;
        }
    }
}
