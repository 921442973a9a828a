/*
 * Receives account status codes for the modify-order activity, logs each one under the activity's
 * name as a tag, and stores it through setAccountStatus; the code is passed on as given, with no
 * range check.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.PendingOrderModifyActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

public class PendingOrderModifyAccountStatusConsumer implements Consumer<Integer> {
    public final PendingOrderModifyActivity activity;

    public PendingOrderModifyAccountStatusConsumer(PendingOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Integer status) throws Exception {
        Logger.i("PendingOrderModifyActivity", "账户状态类型=" + status);
        PendingOrderModifyActivity.setAccountStatus(activity, status);
    }
}
