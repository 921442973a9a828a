package app.account.listener;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

/**
 * Drives passwordLayout: 100302 refreshes submit; 100303 selects it and runs the phone check;
 * 100304 clears it.
 */
public class RegisterPasswordHandler extends Handler {

    public final RegisterFragment fragment;

    public RegisterPasswordHandler(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100302:
                RegisterFragment.updateSubmitButtonOf(fragment);
                break;
            case 100303:
                this.fragment.passwordLayout.setSelected(true);
                if (!RegisterFragment.isPhoneInputValidOf(fragment)) {
                    return;
                }
                break;
            case 100304:
                this.fragment.passwordLayout.setSelected(false);
                break;
        }
    }

}
