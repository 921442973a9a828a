/*
 * Refreshes the recommend fragment's data on each event, but only while its user-visible hint is
 * set. Events that arrive while it is hidden are dropped, and the bundle is not read.
 */
package app.quote.listener;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import io.reactivex.functions.Consumer;

public class VisibleRefreshConsumer implements Consumer<Bundle> {

    public final QuoteRecommendFragment fragment;

    public VisibleRefreshConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) throws Exception {
        if (fragment.getUserVisibleHint()) {
            fragment.refreshViewData();
        }
    }
}
