/*
 * On a position sum list reply, in product mode with refreshed data, reloads the current child
 * list and logs that the reply arrived.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class PositionSumLogConsumer implements Consumer<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumLogConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        // Order mode ignores this reply; the order-mode reload is done by
        // PositionSumCountConsumer.
        if (fragment.productMode && PositionSumFragment.isDataRefreshed(fragment) && PositionSumFragment.getCurrentFragment(fragment) != null){
            PositionSumFragment.getCurrentFragment(fragment).refreshList();
            // Logged after the refresh, so the entry appears only when the reload actually ran.
            Logger.i(PositionSumFragment.getTagName(fragment), "持仓列表刷新REPLY_POSTION_SUM_LIST 持仓列表回包接收到回调");
        }
    }
}
