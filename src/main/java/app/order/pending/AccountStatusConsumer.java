package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderActivity;

import k.c.b.f_2;
import k.c.f.g_2;
import www.com.library.app.Logger;

/**
 * newOrder 账户状态回调。
 */
public class AccountStatusConsumer implements g_2<Integer> {
    public final NewOrderActivity activity;

    public AccountStatusConsumer(NewOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the account status type on the activity; a null value throws NullPointerException
     * when unboxed by intValue().
     */
    @Override
    public void accept(@f_2 Integer aInt) throws Exception {
        Logger.i(NewOrderActivity.getLogTag(activity), "账户状态类型=" + aInt);
        NewOrderActivity.setAccountStatus(activity, aInt.intValue());
    }
}
