/*
 * Reloads the pending order list on each event, but only once PendingFragment.isRefreshed reports
 * true; the bundle is never read.
 */
package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.PendingFragment;
import app.util2.LogUtil;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PendingRefreshConsumer implements Consumer<Bundle>
{
    private final PendingFragment fragment;

    public PendingRefreshConsumer(PendingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle object) throws Exception
    {
        // Before that point the event is dropped and the list is not reloaded.
        if (PendingFragment.isRefreshed(fragment))
        {
            LogUtil.logInfo(PendingFragment.getTagName(fragment), "挂单列表刷新MainActivity");
            fragment.refreshList();
        }
    }
}
