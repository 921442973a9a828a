/*
 * Rebuilds QuoteTypeAllFragment's tabs through setupTabs and logs the header refresh when the
 * stream emits true. False leaves the existing tabs untouched.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class QuoteTypeRefreshConsumer implements Consumer<Boolean> {
    public final QuoteTypeAllFragment fragment;

    public QuoteTypeRefreshConsumer(QuoteTypeAllFragment quoteTypeAllFragment) {
        this.fragment = quoteTypeAllFragment;
    }

    @Override
    public void accept(Boolean isRefresh) throws Exception {
        if (isRefresh) {
            Logger.d("刷新了头部");
            QuoteTypeAllFragment.setupTabs(fragment);
        }
    }
}
