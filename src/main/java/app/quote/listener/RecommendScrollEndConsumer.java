/*
 * Ends a scroll for QuoteRecommendFragment by writing false to its isScrolling field, the one
 * piece of state it shares with RecommendScrollStartConsumer.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import io.reactivex.functions.Consumer;

public class RecommendScrollEndConsumer implements Consumer<Object> {

    public final QuoteRecommendFragment fragment;

    public RecommendScrollEndConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Object type lets this consumer subscribe to any stream.
     */
    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        // Any emitted value clears isScrolling; RecommendScrollStartConsumer sets it again.
        fragment.isScrolling = false;
    }
}
