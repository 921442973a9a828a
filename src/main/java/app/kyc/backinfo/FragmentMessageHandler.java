package app.kyc.backinfo;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

/**
 * The no-argument Handler constructor binds to the creating thread's looper, so it must be created
 * on a thread that has one.
 */
public class FragmentMessageHandler extends Handler {
public final UserBackInfoFragment2 fragment;
    public FragmentMessageHandler(UserBackInfoFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 100302 refreshes the submit state, while 100303 and 100304 select and deselect
            // codeLayout. Other codes are ignored.
            case 100302: {
                fragment.updateSubmitButtonState();
            }
            break;
            case 100303: {
                fragment.codeLayout.setSelected(true);
            }
            break;
            case 100304: {
                fragment.codeLayout.setSelected(false);
            }
            break;
        }
    }
}
