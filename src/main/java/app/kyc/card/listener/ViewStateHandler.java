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
        // Message 100303 selects and 100304 deselects the address field; 100302 refreshes the
        // submit button; other codes are ignored.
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
