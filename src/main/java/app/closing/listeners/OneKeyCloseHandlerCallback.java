/*
 * Handler callback for the one-key close fragment's timeout. On message 1 it shows the fragment's
 * TimeoutDialog, creating and storing it on first use so later timeouts reuse it, then cancels the
 * refresh task. Every message is reported as handled.
 */
package app.closing.listeners;

import android.os.Handler;
import android.os.Message;

import app.order.pending.TimeoutDialog;
import gw.com.sdk.ui.tab3_main.closing.OneKeyCloseFragment;

public class OneKeyCloseHandlerCallback implements Handler.Callback {

    public final OneKeyCloseFragment fragment;

    public OneKeyCloseHandlerCallback(OneKeyCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (OneKeyCloseFragment.getCallback(fragment) == null) {
                OneKeyCloseFragment.setCallback(fragment, new TimeoutDialog(fragment.getActivity(), "", false));
                OneKeyCloseFragment.getCallback(fragment).show();
            } else {
                OneKeyCloseFragment.getCallback(fragment).show();
            }
            fragment.cancelRefreshTask();
        }
        return true;
    }
}
