/*
 * While the recommend fragment's user-visible hint is set, each event makes it send its quote and
 * then notify its symbols. Events that arrive while it is hidden are dropped, and the bundle is
 * not read.
 */
package app.quote.listener;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import www.com.library.app.Logger;

import io.reactivex.functions.Consumer;

public class VisibleSendQuoteConsumer implements Consumer<Bundle> {

    public final QuoteRecommendFragment fragment;

    public VisibleSendQuoteConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) throws Exception {
        if (fragment.getUserVisibleHint()) {
            fragment.onSendQuote();
            Logger.i("QuoteSeftFragment", "REPLY_SYMBOL_LIST");
            fragment.onSymbolNotify();
        }
    }
}
