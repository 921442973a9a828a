/*
 * Handles a symbol update from an Rx stream by calling the current child fragment's
 * onSymbolNotify, when a child exists and the fragment is visible. The updated item itself is not
 * passed on. Unlike QuoteTypeSymbolConsumer, it calls neither onSendQuote nor showFirstGuide.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/** 品种更新回调 */
public class QuoteTypeSymbolUpdateConsumer implements Consumer<DataItemDetail> {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeSymbolUpdateConsumer(QuoteTypeAllFragment quoteTypeAllFragment) {
        this.fragment = quoteTypeAllFragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        if ((fragment.currentFragment != null) && fragment.getVisibleToUser(fragment)) {
            Logger.i(fragment.getLogTag(fragment), "REPLY_SYMBOL_UPDATE");
            fragment.currentFragment.onSymbolNotify();
        }
    }
}
