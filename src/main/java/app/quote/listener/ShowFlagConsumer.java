package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import k.c.f.g_2;

public class ShowFlagConsumer implements g_2<Object> {

    public final QuoteRecommendFragment fragment;

    public ShowFlagConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@k.c.b.f_2 Object o) throws Exception {
        // Any emitted value sets isScrolling, whatever it holds; HideFlagConsumer clears it.
        fragment.isScrolling = true;
    }
}
