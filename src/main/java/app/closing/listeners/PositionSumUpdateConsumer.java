/*
 * In order mode with refreshed data, logs the update and tells the current child fragment that the
 * single item given by "iNotification" changed.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class PositionSumUpdateConsumer implements Consumer<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumUpdateConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        if (!fragment.productMode && PositionSumFragment.isDataRefreshed(fragment)){
            Logger.i(PositionSumFragment.getTagName(fragment),"REPLY_POSTION_UPDATE");
            // The log above is written even when the bundle or the child fragment is missing,
            // because those checks come after it.
            if (bundle != null && PositionSumFragment.getCurrentFragment(fragment) != null){
                PositionSumFragment.getCurrentFragment(fragment).notifyItemUpdated(bundle.getInt("iNotification"));
            }
        }
    }
}
