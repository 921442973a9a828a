/*
 * On each symbol notification, tells the quote page's current child fragment, if any, to refresh
 * its symbols, then refreshes permissions. The Boolean value is not read.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import io.reactivex.functions.Consumer;

public class SymbolNotifyConsumer implements Consumer<Boolean> {

    public final NewQuoteFragment2 fragment;

    public SymbolNotifyConsumer(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Boolean isCurrent) throws Exception {
        if (NewQuoteFragment2.getCurrentFragment(fragment) != null)
            NewQuoteFragment2.getCurrentFragment(fragment).onSymbolNotify();
        NewQuoteFragment2.refreshPermission(fragment);
    }
}
