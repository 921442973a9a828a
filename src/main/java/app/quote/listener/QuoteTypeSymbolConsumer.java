/*
 * Handles the symbol-list reply, but only while a current child fragment exists and
 * QuoteTypeAllFragment is visible. It calls the child's onSendQuote, logs the reply, calls
 * onSymbolNotify, then shows the first guide, in that order. The bundle is not read.
 */
package app.quote.listener;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

/** 品种列表回调 */
public class QuoteTypeSymbolConsumer implements Consumer<Bundle> {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeSymbolConsumer(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Both conditions must hold. A hidden fragment skips the quote send and the guide as well
        // as the notify.
        if ((fragment.currentFragment != null) && fragment.getVisibleToUser(fragment)) {
            fragment.currentFragment.onSendQuote();
            Logger.i(fragment.getLogTag(fragment), "REPLY_SYMBOL_LIST");
            fragment.currentFragment.onSymbolNotify();
            fragment.showFirstGuide();
        }
    }
}
