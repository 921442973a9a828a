/*
 * Rx consumer for list-wide position updates: it passes the notified id to the adapter's
 * onItemUpdated, but only after the fragment's data has been refreshed and while both the list and
 * the adapter exist.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class OnKeyPositionUpdateListConsumer implements Consumer<Bundle> {

    public final OnKeyPositionFragment fragment;

    public OnKeyPositionUpdateListConsumer(OnKeyPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Updates are skipped while the user is touching or scrolling the list, so rows do not
        // change under the finger; a skipped event is dropped, not queued.
        if (bundle != null && OnKeyPositionFragment.isDataRefreshed(fragment) && OnKeyPositionFragment.getListView(fragment) != null && !OnKeyPositionFragment.getListView(fragment).mIsOnTouch && !OnKeyPositionFragment.getListView(fragment).mIsScrolling) {
            if (OnKeyPositionFragment.getAdapter(fragment) != null) {
                Logger.i(((PushMsgTabFragment) fragment).TAG, "REPLY_POSTION_UPDATELIST");
                OnKeyPositionFragment.getAdapter(fragment).onItemUpdated(bundle.getInt("iNotification"));
            }
        }
    }
}
