package app.kyc.card.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import www.com.library.util.CommonTextWatcher;

public class CardStatusHandler extends Handler {

    private final UserCardFragment2 fragment;

    public CardStatusHandler(UserCardFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Gaining focus selects and losing focus deselects the code field; a text change refreshes
        // the submit button; other codes are ignored.
        switch (msg.what) {
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                fragment.codeLayout.setSelected(true);
                break;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                fragment.codeLayout.setSelected(false);
                break;
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                fragment.updateSubmitButton();
                break;
            default:
                break;
        }
    }
}
