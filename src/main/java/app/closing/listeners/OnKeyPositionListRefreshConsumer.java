/*
 * Rx consumer for position list refresh events: it logs each receipt, then rebuilds the fragment's
 * list only when the fragment reports that its data has been refreshed; events that arrive before
 * that are logged and ignored.
 */
package app.closing.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class OnKeyPositionListRefreshConsumer implements Consumer<Bundle> {

    public final OnKeyPositionFragment fragment;

    public OnKeyPositionListRefreshConsumer(OnKeyPositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        Logger.i(((PushMsgTabFragment) fragment).TAG, "持仓列表刷新MainActivity 持仓列表回包接收到回调");
        if (OnKeyPositionFragment.isDataRefreshed(fragment)) {
            fragment.refreshList();
        }
    }
}
