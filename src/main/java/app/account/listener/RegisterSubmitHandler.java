package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

/**
 * Drives usernameLayout: 100302 refreshes the submit and get-code buttons; 100303 selects it and
 * runs the password check; 100304 clears it.
 */
public class RegisterSubmitHandler extends Handler {

    public final RegisterFragment fragment;

    public RegisterSubmitHandler(RegisterFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100302:
                RegisterFragment.updateSubmitButtonOf(fragment);
                RegisterFragment.updateGetCodeButtonOf(fragment);
                break;
            case 100303:
                this.fragment.usernameLayout.setSelected(true);
                if (!RegisterFragment.isPasswordValidOf(fragment)) {
                    return;
                }
                break;
            case 100304:
                this.fragment.usernameLayout.setSelected(false);
                break;
        }
    }

}
