package app.closing.listeners;

import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import java.util.TimerTask;

/**
 * Runs on the main thread 5 seconds after a cancel request; the Timer only posts it there.
 */
public class PendingCancelTimerTask extends TimerTask {

    public final PendingDetailCancelListener owner;

    public PendingCancelTimerTask(PendingDetailCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The cancel id is cleared whether or not a reply already arrived. If one did, it is
        // already 0.
        PendingDetailActivity.setCancelOrderId(owner.activity, 0);
        if (owner.activity.loadingIndicator != null && !owner.activity.loadingIndicator.isDisposed()) {
            owner.activity.loadingIndicator.dispose();
            // The field is nulled so later checks skip it.
            owner.activity.loadingIndicator = null;
        }
    }
}
