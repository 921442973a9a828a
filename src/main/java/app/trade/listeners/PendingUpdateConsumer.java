package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.PendingFragment;

import app.util2.LogUtil;
import k.c.b.f_2;
import k.c.f.g_2;

/**
 * Removes one pending-order row per update event. The row is named by the bundle's "iNotification"
 * value.
 */
public class PendingUpdateConsumer implements g_2<Bundle>
{
    private final PendingFragment fragment;

    public PendingUpdateConsumer(PendingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception
    {
        if (PendingFragment.canRefresh(fragment))
        {
            if (bundle != null){
                // While the list is touched or scrolling, or the view or adapter is null, this
                // update is dropped, not queued.
                if (fragment.recyclerView!= null && !fragment.recyclerView.mIsOnTouch
                        && !fragment.recyclerView.mIsScrolling&&fragment.adapter!=null){
                    LogUtil.logInfo(PendingFragment.getTagName(fragment),"REPLY_ORDER_UPDATELIST");
                    fragment.adapter.onItemRemoved(bundle.getInt("iNotification"));
                }

            }
        }
    }
}
