/*
 * Receives an integer account status type, logs it and stores it as the sum fragment's sub type.
 * It then passes the same value to the order-type and product child fragments so that each can
 * show its matching empty state.
 */
package app.closing.listeners;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class AccountTypeConsumer implements Consumer<Integer>
{
    private final PositionSumFragment fragment;

    public AccountTypeConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Integer integer) throws Exception
    {
        Logger.i(PositionSumFragment.getTagName(fragment), "账户状态类型=" + integer);
        PositionSumFragment.setSubType(fragment, integer.intValue());

        // A demo account overwrites the stored sub type with 4. The child fragments below still
        // receive the original value.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            PositionSumFragment.setSubType(fragment, 4);
        }

        if (fragment.orderTypeFragment != null) {
            fragment.orderTypeFragment.showEmptyState(integer);
        }

        if (fragment.productFragment != null) {
            fragment.productFragment.showEmptyState(integer);
        }
    }
}
