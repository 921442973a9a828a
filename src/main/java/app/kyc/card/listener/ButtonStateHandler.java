/*
 * Handler that reacts to CommonTextWatcher messages for the name field of UserCardFragment2. Focus
 * changes toggle the selected state of nameLayout, and text changes refresh the submit button.
 */
package app.kyc.card.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import www.com.library.util.CommonTextWatcher;

public class ButtonStateHandler extends Handler {

    private final UserCardFragment2 fragment;

    public ButtonStateHandler(UserCardFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Same codes as the other handlers, for the name field; gaining focus also runs
        // checkInputValid, and either outcome ends handling.
        switch (msg.what) {
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                fragment.nameLayout.setSelected(true);
                boolean valid = UserCardFragment2.checkInputValid(fragment);
                if (!valid) return;
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.nameLayout.setSelected(false);
                break;
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                // On a text change only the submit button is refreshed; in this handler,
                // checkInputValid runs only when focus is gained.
                fragment.updateSubmitButton();
                break;
            default:
                // Any other message code is ignored.
                break;
        }
    }
}
