package app.account.ui;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

public class DeviceSafetyHandler extends Handler {
    public final DeviceSafetyView view;

    public DeviceSafetyHandler(DeviceSafetyView deviceSafetyView) {
        this.view = deviceSafetyView;
    }

    /**
     * Codes 100302 to 100304 drive the sign-in button and the code field's selected state. Any
     * other code is ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 100302:
                DeviceSafetyView.refreshSignInButton(this.view);
                return;
            case 100303:
                this.view.loginCodeLayout.setSelected(true);
                return;
            case 100304:
                this.view.loginCodeLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
