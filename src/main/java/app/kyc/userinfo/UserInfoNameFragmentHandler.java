/*
 * Handler that turns CommonTextWatcher message codes from the user info form's name field into
 * updates of UserInfoInputFragment: the submit state through the fragment's static
 * forwardUpdateSubmitState, and the selected state of its nameLayout.
 */
package app.kyc.userinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

import www.com.library.util.CommonTextWatcher;

public class UserInfoNameFragmentHandler extends Handler {
    /**
     * Fragment whose nameLayout and submit state every message changes; it is set once here.
     */
    public final UserInfoInputFragment fragment;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it, so messages are handled there.
     */
    public UserInfoNameFragmentHandler(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A text change updates the submit state. Gaining and losing focus set and clear
        // nameLayout's selected state. Other messages are ignored.
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoInputFragment.forwardUpdateSubmitState(this.fragment);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.nameLayout.setSelected(true);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.nameLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
