package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.PendingFragment;
import app.util2.LogUtil;
import k.c.b.f_2;
import k.c.f.g_2;

/**
 * Refreshes the pending-order list on each event, but only once isRefreshed is true. The Bundle is
 * not read.
 */
public class PendingRefreshConsumer implements g_2<Bundle>
{
    private final PendingFragment fragment;

    public PendingRefreshConsumer(PendingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle object) throws Exception
    {
        if (PendingFragment.isRefreshed(fragment))
        {
            LogUtil.logInfo(PendingFragment.getTagName(fragment), "挂单列表刷新MainActivity");
            fragment.refreshList();
        }
    }
}
