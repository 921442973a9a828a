/*
 * Reacts to each network-status value by switching the quote fragment's error views. When the
 * network is available, the network error view is hidden. When it is lost, the network error view
 * is shown and the server error view is hidden, so only one error shows.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import www.com.library.app.Logger;

import io.reactivex.functions.Consumer;

public class NetworkStatusConsumer implements Consumer<Boolean> {

    public final NewQuoteFragment2 fragment;

    public NetworkStatusConsumer(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Boolean isNetWork) throws Exception {
        Logger.e("NewQuoteFragment isNetWork is " + isNetWork);
        if (isNetWork) {
            // The server error view is left as it is when the network comes back.
            fragment.netErrorView.setVisibility(View.GONE);
        } else {
            fragment.netErrorView.setVisibility(View.VISIBLE);
            fragment.serverErrorView.setVisibility(View.GONE);
        }
    }
}
