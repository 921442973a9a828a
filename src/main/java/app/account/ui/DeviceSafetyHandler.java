/*
 * Bridges a text watcher on the device-safety code field to the view, which it reaches through a
 * fixed reference set at construction. The no-argument Handler constructor binds it to the looper
 * of the creating thread, so every message is handled on that thread, and building it on a thread
 * without a looper throws.
 */
package app.account.ui;

import android.os.Handler;
import android.os.Message;

import gw.com.sdk.ui.main_account.DeviceSafetyView;

import www.com.library.util.CommonTextWatcher;

public class DeviceSafetyHandler extends Handler {
    public final DeviceSafetyView view;

    public DeviceSafetyHandler(DeviceSafetyView deviceSafetyView) {
        this.view = deviceSafetyView;
    }

    /**
     * The text-change and focus codes drive the sign-in button and the code field's selected
     * state. Any other code is ignored.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case CommonTextWatcher.MSG_TEXT_CHANGED:
                DeviceSafetyView.refreshSignInButton(this.view);
                return;
            case CommonTextWatcher.MSG_FOCUS_GAINED:
                this.view.loginCodeLayout.setSelected(true);
                return;
            case CommonTextWatcher.MSG_FOCUS_LOST:
                this.view.loginCodeLayout.setSelected(false);
                return;
            default:
                return;
        }
    }
}
