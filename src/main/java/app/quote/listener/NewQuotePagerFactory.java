/*
 * Supplies each pager tab by asking the quote fragment for the fragment of the given tab type,
 * passing false. The result depends on the type string alone.
 */
package app.quote.listener;

import gw.com.sdk.ui.ViewPagerAdapter.TabFragmentFactory;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

import www.com.library.app.PushMsgTabFragment;

public class NewQuotePagerFactory implements TabFragmentFactory {
    public final NewQuoteFragment2 fragment;

    public NewQuotePagerFactory(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String s, int i) {
        return fragment.getFragment(s, false);
    }
}
