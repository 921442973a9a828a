/*
 * Refreshes the recommend child fragment's view data when the stream emits true. False, or a
 * missing recommend fragment, leaves everything as it is.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import io.reactivex.functions.Consumer;

public class NewQuoteRefreshConsumer implements Consumer<Boolean> {
    public final NewQuoteFragment2 fragment;

    public NewQuoteRefreshConsumer(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The null check guards the case where the recommend tab's fragment has not been created
        // yet.
        if (aBoolean && (NewQuoteFragment2.getRecommendFragment(fragment) != null)) {
            NewQuoteFragment2.getRecommendFragment(fragment).refreshViewData();
        }
    }
}
