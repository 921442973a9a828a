package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import k.c.b.f_2;
import k.c.f.g_2;

public class PositionSumOpenListConsumer implements g_2<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumOpenListConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Bundle bundle) throws Exception
    {
        // Product mode only: redraws just the child items listed in the bundle's "object" integer
        // list.
        if (fragment.productMode && PositionSumFragment.isDataAvailable(fragment) && bundle != null && PositionSumFragment.getCurrentFragment(fragment) != null){
            PositionSumFragment.getCurrentFragment(fragment).notifyItemsChanged(bundle.getIntegerArrayList("object"));
        }
    }
}
