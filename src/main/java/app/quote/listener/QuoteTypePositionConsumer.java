/*
 * Handles the position-list reply from an Rx stream by refreshing the current child fragment. This
 * happens only when a child exists and QuoteTypeAllFragment is visible to the user. The bundle
 * content is not read.
 */
package app.quote.listener;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

/** 持仓回调 */
public class QuoteTypePositionConsumer implements Consumer<Bundle> {
    public final QuoteTypeAllFragment fragment;

    public QuoteTypePositionConsumer(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The null check comes first, so getVisibleToUser is not consulted when there is no child
        // to refresh.
        if ((fragment.currentFragment != null) && fragment.getVisibleToUser(fragment)) {
            Logger.i(fragment.getLogTag(this.fragment), "REPLY_POSTION_LIST 持仓列表回包接收到回调");
            fragment.currentFragment.refreshCurrentFragment();
        }
    }
}
