package app.kyc.card.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import www.com.library.util.CommonTextWatcher;

public class ViewStateHandler extends Handler {

    private final UserCardFragment2 fragment;

    public ViewStateHandler(UserCardFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Gaining focus selects and losing focus deselects the address field; a text change
        // refreshes the submit button; other codes are ignored.
        switch (msg.what) {
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                fragment.addressLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.addressLayout.setSelected(false);
                break;
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                fragment.updateSubmitButton();
                break;
            default:
                break;
        }
    }
}
