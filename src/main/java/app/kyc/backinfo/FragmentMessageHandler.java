/*
 * Handler for the code field of UserBackInfoFragment2. It receives CommonTextWatcher messages and
 * turns each code into one update of the fragment's submit button or codeLayout.
 */
package app.kyc.backinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

import www.com.library.util.CommonTextWatcher;

public class FragmentMessageHandler extends Handler {
public final UserBackInfoFragment2 fragment;
    public FragmentMessageHandler(UserBackInfoFragment2 fragment) {
        // The no-argument super() ties this handler to the Looper of the thread that creates it,
        // which must have one. The view updates mean that thread should be the main thread.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // A text change refreshes the submit state, while gaining and losing focus select and
            // deselect codeLayout. Other codes are ignored.
            case CommonTextWatcher.MSG_TEXT_CHANGED: {
                fragment.updateSubmitButtonState();
            }
            break;
            case CommonTextWatcher.MSG_FOCUS_GAINED: {
                fragment.codeLayout.setSelected(true);
            }
            break;
            case CommonTextWatcher.MSG_FOCUS_LOST: {
                fragment.codeLayout.setSelected(false);
            }
            break;
        }
    }
}
