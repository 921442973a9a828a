package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

/**
 * Drives codeLayout: 100302 refreshes the submit button, 100303 selects the layout, 100304 clears
 * it; other codes are ignored.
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
            case 100302:
                UserInfoFragment.invokeUpdateSubmitButton(fragment);
                break;
            case 100303:
                this.fragment.codeLayout.setSelected(true);
                break;
            case 100304:
                this.fragment.codeLayout.setSelected(false);
                break;
        }
    }

}
