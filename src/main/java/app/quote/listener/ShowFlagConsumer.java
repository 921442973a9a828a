package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import io.reactivex.functions.Consumer;

public class ShowFlagConsumer implements Consumer<Object> {

    public final QuoteRecommendFragment fragment;

    public ShowFlagConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        // Any emitted value sets isScrolling, whatever it holds; HideFlagConsumer clears it.
        fragment.isScrolling = true;
    }
}
