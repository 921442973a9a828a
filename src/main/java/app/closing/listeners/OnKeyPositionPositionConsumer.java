/*
 * Rx consumer for single-position updates: when the bundle is present and the fragment's data has
 * been refreshed, it passes the id in the bundle's iNotification to the fragment so that item can
 * be updated.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class OnKeyPositionPositionConsumer implements Consumer<Bundle> {

    public final OnKeyPositionFragment fragment;

    public OnKeyPositionPositionConsumer(OnKeyPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (bundle != null && OnKeyPositionFragment.isDataRefreshed(fragment)) {
            Logger.i(((PushMsgTabFragment) fragment).TAG, "REPLY_POSTION_UPDATE");
            // Bundle.getInt returns 0 when the key is missing, so such a bundle asks to update
            // item 0.
            fragment.notifyItemUpdated(bundle.getInt("iNotification"));
        }
    }
}
