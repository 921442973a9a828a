package app.sdk.core.ui.account;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.ModifyPassActivity;

/**
 * Receives the current-password field's messages from CommonTextWatcher: 100302 (text changed)
 * refreshes the submit button, 100303 and 100304 (focus gained / lost) set and clear the
 * selected state of the field's layout.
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
            case 100302:
                ModifyPassActivity.refreshSubmitState(activity);
                break;
            case 100303:
                activity.passLayout.setSelected(true);
                break;
            case 100304:
                activity.passLayout.setSelected(false);
                break;
            default:
                break;
        }
    }
}
