package app.quote.listener;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

import k.c.f.g_2;

public class VisibleRefreshConsumer implements g_2<Bundle> {

    public final QuoteRecommendFragment fragment;

    public VisibleRefreshConsumer(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@k.c.b.f_2 Bundle bundle) throws Exception {
        // Refreshes only while the user visible hint is true; the bundle contents are not read.
        if (fragment.getUserVisibleHint()) {
            fragment.refreshViewData();
        }
    }
}
