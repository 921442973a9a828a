/*
 * Timer task that, when it expires, sends message 1 to the owner's handler, so the timeout is
 * handled on the handler's thread instead of the timer thread.
 */
package app.common;

import java.util.TimerTask;

/**
 * 描述: 超时 TimeoutTask  owner --> ReconnectManager
 */
public class TimeoutTask extends TimerTask {

    public final ReconnectManager owner;

    public TimeoutTask(ReconnectManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(1);
    }
}
