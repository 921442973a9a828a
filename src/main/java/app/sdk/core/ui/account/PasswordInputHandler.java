package app.sdk.core.ui.account;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.ModifyPassActivity;
import www.com.library.util.CommonTextWatcher;

/**
 * Receives the current-password field's messages from CommonTextWatcher: MSG_TEXT_CHANGED
 * refreshes the submit button, MSG_FOCUS_GAINED and MSG_FOCUS_LOST set and clear the selected
 * state of the field's layout.
 */
public class PasswordInputHandler extends Handler {

    public final ModifyPassActivity activity;

    public PasswordInputHandler(ModifyPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                ModifyPassActivity.refreshSubmitState(activity);
                break;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                activity.passLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                activity.passLayout.setSelected(false);
                break;
            default:
                break;
        }
    }
}
