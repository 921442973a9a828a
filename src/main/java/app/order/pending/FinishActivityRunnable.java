/*
 * Ends the order dialog activity when run, so the finish can be handed to any API that takes a
 * Runnable.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderDialogActivity;

/**
 * 结束当前交易activity。
 */
public class FinishActivityRunnable implements Runnable {
    public final NewOrderDialogActivity activity;

    public FinishActivityRunnable(NewOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
