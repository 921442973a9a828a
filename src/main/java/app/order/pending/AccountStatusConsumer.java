/*
 * Logs the account status integer that an Rx stream emits for the new-order screen, then stores it
 * on NewOrderActivity through its static setter.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

/**
 * newOrder 账户状态回调。
 */
public class AccountStatusConsumer implements Consumer<Integer> {
    public final NewOrderActivity activity;

    public AccountStatusConsumer(NewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Integer aInt) throws Exception {
        Logger.i(NewOrderActivity.getLogTag(activity), "账户状态类型=" + aInt);
        // The stored value is read back by the submission dialog listener, where statuses 1, 2 and
        // 3 send the user to the task page.
        NewOrderActivity.setAccountStatus(activity, aInt.intValue());
    }
}
