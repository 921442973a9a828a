/*
 * Timer task that sends message 1 to the fragment's handler, moving the timeout off the timer
 * thread onto the handler's looper thread, where the dialog is shown.
 */
package app.closing.listeners;

import gw.com.sdk.ui.tab3_main.closing.OneKeyCloseFragment;

import java.util.TimerTask;

public class OneKeyCloseTimerTask extends TimerTask {

    public final OneKeyCloseFragment fragment;

    public OneKeyCloseTimerTask(OneKeyCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OneKeyCloseFragment.getHandler(fragment).sendEmptyMessage(1);
    }
}
