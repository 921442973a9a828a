/*
 * A timer task that sends message 1 to the fragment's handler on each run. The work then happens
 * on the handler's thread rather than the timer's.
 */
package app.ui.listener4;

import gw.com.sdk.ui.WebFragment;

import java.util.TimerTask;

public class WebFragmentTimerTask extends TimerTask {

    public final WebFragment fragment;

    public WebFragmentTimerTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler.sendEmptyMessage(1);
    }
}
