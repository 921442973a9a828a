package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import k.c.f.g_2;

public class HideFlagConsumer implements g_2<Object> {

    public final QuoteRecommendFragment fragment;

    public HideFlagConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@k.c.b.f_2 Object o) throws Exception {
        // Any emitted value clears isScrolling; ShowFlagConsumer sets it again.
        fragment.isScrolling = false;
    }
}
