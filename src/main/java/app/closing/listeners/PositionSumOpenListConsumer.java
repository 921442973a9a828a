/*
 * In product mode, once data has been refreshed, tells the current child fragment which items
 * changed, using the integer list under "object".
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PositionSumOpenListConsumer implements Consumer<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumOpenListConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        // A null bundle is checked before its "object" list is read; order mode is left to
        // PositionSumClosedListConsumer.
        if (fragment.productMode && PositionSumFragment.isDataRefreshed(fragment) && bundle != null && PositionSumFragment.getCurrentFragment(fragment) != null){
            PositionSumFragment.getCurrentFragment(fragment).notifyItemsChanged(bundle.getIntegerArrayList("object"));
        }
    }
}
