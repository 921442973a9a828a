package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

import www.com.library.util.CommonTextWatcher;

/**
 * Drives codeLayout: a text change refreshes the submit button, gaining focus selects the layout,
 * losing focus clears it; other codes are ignored.
 */
public class UserInfoCodeStateHandler extends Handler {

    public final UserInfoFragment fragment;

    public UserInfoCodeStateHandler(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                UserInfoFragment.invokeUpdateSubmitButton(fragment);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.fragment.codeLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.fragment.codeLayout.setSelected(false);
                break;
        }
    }

}
