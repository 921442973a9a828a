/*
 * Timer job that resets a pending-order row. It sets the adapter's selected order id to 0 and
 * disposes and drops the adapter's priceHelper if it is still live. CancelOrderResultListener
 * performs the same cleanup, so either path leaves no selection and no helper.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.PendingAdapter;

import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

/**
 * 清除选中状态的定时任务
 */
public class PendingCancelTimerTask extends TimerTask {
    public final PendingCancelClickListener holder;
    
    public PendingCancelTimerTask(PendingCancelClickListener holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        // Clears the selected order. A result subscription not yet disposed is disposed and
        // dropped.
        PendingAdapter.setSelectedOrderId(holder.listItemView.adapter, 0);
        Disposable helper = holder.listItemView.adapter.priceHelper;
        // The null check also covers a helper that the other path has already cleared.
        if (helper != null && !helper.isDisposed()) {
            holder.listItemView.adapter.priceHelper.dispose();
            holder.listItemView.adapter.priceHelper = null;
        }
    }
}
