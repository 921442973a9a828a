/*
 * Handles a refresh event for the quote page. It refreshes the recommend child if one exists,
 * hides the progress indicator and refreshes permissions, then clears the error views. The bundle
 * is not read.
 */
package app.quote.listener;

import android.os.Bundle;
import android.view.View;

import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import www.com.library.util.NetworkMonitor;

import io.reactivex.functions.Consumer;

public class QuoteFragmentRefreshConsumer implements Consumer<Bundle> {

    public final NewQuoteFragment2 fragment;

    public QuoteFragmentRefreshConsumer(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) throws Exception {

        if (NewQuoteFragment2.getRecommendFragment(fragment) != null)
            NewQuoteFragment2.getRecommendFragment(fragment).refreshViewData();

        fragment.onProgressVisible(false);
        NewQuoteFragment2.refreshPermission(fragment);

        // The network error view is hidden only when the network check passes. The server error
        // view is hidden on every refresh.
        if (NetworkMonitor.hasNetWorkNoToast() == true) {
            fragment.netErrorView.setVisibility(View.GONE);
        }
        fragment.serverErrorView.setVisibility(View.GONE);
    }
}
