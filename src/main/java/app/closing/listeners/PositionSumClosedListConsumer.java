package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import k.c.b.f_2;
import k.c.f.g_2;

public class PositionSumClosedListConsumer implements g_2<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumClosedListConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception
    {
        // Order-mode counterpart of the open-list consumer. It redraws the items in "object",
        // gated by hasDataAvailable.
        if (!fragment.productMode && PositionSumFragment.hasDataAvailable(fragment) && bundle != null && PositionSumFragment.getCurrentFragment(fragment) != null){
            PositionSumFragment.getCurrentFragment(fragment).notifyItemsChanged(bundle.getIntegerArrayList("object"));
        }
    }
}
