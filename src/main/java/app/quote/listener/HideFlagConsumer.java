package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import io.reactivex.functions.Consumer;

public class HideFlagConsumer implements Consumer<Object> {

    public final QuoteRecommendFragment fragment;

    public HideFlagConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
        // Any emitted value clears isScrolling; ShowFlagConsumer sets it again.
        fragment.isScrolling = false;
    }
}
