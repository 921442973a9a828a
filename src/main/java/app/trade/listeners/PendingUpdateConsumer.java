/*
 * Removes the pending order row named by "iNotification" when the fragment may refresh, a bundle
 * arrived, and the list and its adapter exist.
 */
package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.PendingFragment;

import app.util2.LogUtil;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PendingUpdateConsumer implements Consumer<Bundle>
{
    private final PendingFragment fragment;

    public PendingUpdateConsumer(PendingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        if (PendingFragment.canRefresh(fragment))
        {
            if (bundle != null){
                // While the user touches or scrolls the list, the removal is skipped. That update
                // is then dropped rather than retried.
                if (fragment.recyclerView!= null && !fragment.recyclerView.mIsOnTouch
                        && !fragment.recyclerView.mIsScrolling&&fragment.adapter!=null){
                    LogUtil.logInfo(PendingFragment.getTagName(fragment),"REPLY_ORDER_UPDATELIST");
                    fragment.adapter.onItemRemoved(bundle.getInt("iNotification"));
                }

            }
        }
    }
}
