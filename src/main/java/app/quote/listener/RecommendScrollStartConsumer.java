/*
 * Marks QuoteRecommendFragment as scrolling by writing true to its isScrolling field, which
 * RecommendScrollEndConsumer later sets back to false.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import io.reactivex.functions.Consumer;

public class RecommendScrollStartConsumer implements Consumer<Object> {

    /**
     * The fragment is fixed at construction, so each emission writes to the same fragment.
     */
    public final QuoteRecommendFragment fragment;

    public RecommendScrollStartConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        // Any emitted value sets isScrolling, whatever it holds; RecommendScrollEndConsumer clears it.
        fragment.isScrolling = true;
    }
}
