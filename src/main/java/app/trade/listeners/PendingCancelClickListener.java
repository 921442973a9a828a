/*
 * Confirms the cancellation of a pending order from its list row. On the confirm button it records
 * the tap. When a network is available, it arms a five-second timer, marks the row's order as
 * selected, and registers a sequence number with GTSDataListener. It then subscribes
 * CancelOrderResultListener to "4004" events on the main thread and sends the cancel request with
 * that sequence. This listener is passed to both PendingCancelTimerTask and
 * CancelOrderResultListener, which is why listItemView is public.
 */
package app.trade.listeners;

import android.os.Bundle;

import com.app.sdk.R;

import app.config2.TrajectoryRecorder;
import lib.rx.event.bus.EventBus;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.tab3_main.PendingAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

/**
 * 挂单取消
 */
public class PendingCancelClickListener implements BtnClickListener
{
    public final PendingAdapter.ListItemView listItemView;
    private final DataItemDetail d;

    public PendingCancelClickListener(PendingAdapter.ListItemView listItemView, DataItemDetail d)
    {
        this.listItemView = listItemView;
        this.d = d;
    }
    
    
    @Override
    public void onBtnClick(int buttonId)
    {
        // Only the confirm button acts; any other button id does nothing.
        if (buttonId == R.id.action_btn_pos){//取消委托点击确定
            TrajectoryRecorder.getInstance().record("sure_cancel_an_order_btn",true,false);
            // Offline, the selected order id is reset to 0 and no cancel request or timer is started.
            if (!NetworkMonitor.hasNetWork()){
                PendingAdapter.setSelectedOrderId(listItemView.adapter, 0);
                return;
            }
            // The timer posts PendingCancelTimerTask to the main thread, where the reply is
            // handled too, after 1000 * 5 = 5000 ms. It is scheduled before the request is sent.
            final Timer cancelTimer = new Timer();
            final PendingCancelTimerTask pendingTask = new PendingCancelTimerTask(this);
            cancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        listItemView.adapter.activity.runOnUiThread(pendingTask);
                    } finally {
                        // Cancelling the Timer in finally ends its background thread after its
                        // single run, even if posting to the UI thread throws.
                        cancelTimer.cancel();
                    }
                }
            }, 1000 * 5);
            // The order's "Id" becomes the selected id only after the network check passes, so an
            // offline tap leaves it at 0.
            PendingAdapter.setSelectedOrderId(listItemView.adapter, d.getInt("Id"));
            // curSeq is read and then incremented, so if 7 is used here, the next cancel gets 8.
            final int seq = GTSDataListener.curSeq++;
            // The sequence is registered as a string together with "15" before the request goes
            // out.
            GTSDataListener.instance().addSeqList(seq + "", "15");
            // The subscription is kept in the adapter's priceHelper field.
            listItemView.adapter.priceHelper = EventBus.getInstance().toObservable("4004", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new CancelOrderResultListener(this));
            
            // Sent last, once the timer, the selection and the reply subscription are in place, so
            // a fast reply already finds its handler.
            AppTerminal.instance().reqOrderCancel(d.getInt("Id"), seq);
        }
    }
}
