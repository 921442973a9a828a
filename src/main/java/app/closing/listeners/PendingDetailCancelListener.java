/*
 * Cancel button handler for a pending order. It marks the order id as being cancelled, arms a 5
 * second timeout, subscribes to cancel replies on event 4004, then sends the cancel request with a
 * fresh sequence number. PendingCancelResultConsumer handles the reply and PendingCancelTimerTask
 * the timeout; both clear the id and dispose the loading subscription.
 */
package app.closing.listeners;

import android.os.Bundle;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.tab3_main.closing.PendingDetailActivity;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

public class PendingDetailCancelListener implements BtnClickListener {

    public final PendingDetailActivity activity;

    public PendingDetailCancelListener(PendingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.action_btn_pos) {
            // Without a network the request is not sent, and the cancel id is reset to 0.
            if (!NetworkMonitor.hasNetWork()) {
                PendingDetailActivity.setCancelOrderId(activity, 0);
                return;
            }
            // clear the cancel state if no reply arrives within 5 seconds, on the main thread
            // where the reply is handled too
            final Timer cancelTimer = new Timer();
            final PendingCancelTimerTask pendingTask = new PendingCancelTimerTask(this);
            cancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        activity.runOnUiThread(pendingTask);
                    } finally {
                        // The timer is cancelled after its single run, so its thread does not stay
                        // alive.
                        cancelTimer.cancel();
                    }
                }
            }, 5000L);
            PendingDetailActivity.setCancelOrderId(activity, PendingDetailActivity.getOrderDetail(activity).getInt("Id"));
            // curSeq is read and then incremented, so this request gets the current value, e.g.
            // 41, and the next request gets 42; the pair is registered with "15" before the
            // request is sent.
            int curHandle = GTSDataListener.curSeq++;
            GTSDataListener.instance().addSeqList(curHandle + "",  "15");
            // Any earlier subscription is disposed first, so a reply consumer from a previous
            // cancel does not also fire.
            if (activity.loadingIndicator != null && !activity.loadingIndicator.isDisposed()) {
                activity.loadingIndicator.dispose();
            }
            // The subscription is made before reqOrderCancel, so a reply that arrives quickly
            // still has a consumer; observeOn delivers it on the main thread.
            activity.loadingIndicator = EventBus.getInstance().toObservable("4004", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new PendingCancelResultConsumer(this));
            AppTerminal.instance().reqOrderCancel(PendingDetailActivity.getOrderDetail(activity).getInt("Id"), curHandle);
        }
    }
}
