package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import k.c.b.f_2;
import k.c.f.g_2;
import www.com.library.app.Logger;

public class PositionSumUpdateConsumer implements g_2<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumUpdateConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception
    {
        // Order mode only: updates the one item named by "iNotification". The log line is written
        // even when the bundle or child is null.
        if (!fragment.productMode && PositionSumFragment.isRefreshPending(fragment)){
            Logger.i(PositionSumFragment.getTagName(fragment),"REPLY_POSTION_UPDATE");
            if (bundle != null && PositionSumFragment.getCurrentFragment(fragment) != null){
                PositionSumFragment.getCurrentFragment(fragment).notifyItemUpdated(bundle.getInt("iNotification"));
            }
        }
    }
}
