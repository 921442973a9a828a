package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import k.c.f.g_2;

public class QuoteTypeAllRefreshConsumer implements g_2<String> {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeAllRefreshConsumer(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@k.c.b.f_2 String state) throws Exception {
        if (fragment.currentFragment == null) {
            return;
        }
        if (!QuoteTypeAllFragment.getVisibleToUser(fragment)) {
            return;
        }
        // Only a state equal to the current type shows the first guide; currentType must not be
        // null here.
        if (!fragment.currentType.equals(state)) return;
        fragment.showFirstGuide();
    }
}
