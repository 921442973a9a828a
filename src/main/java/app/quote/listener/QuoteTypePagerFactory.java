/*
 * Creates each pager tab for QuoteTypeAllFragment by asking it for the type fragment of the given
 * type string, passing false. The int argument plays no part in the result.
 */
package app.quote.listener;

import gw.com.sdk.ui.ViewPagerAdapter.TabFragmentFactory;
import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.app.PushMsgTabFragment;

public class QuoteTypePagerFactory implements TabFragmentFactory {
    public final QuoteTypeAllFragment fragment;

    public QuoteTypePagerFactory(QuoteTypeAllFragment quoteTypeAllFragment) {
        this.fragment = quoteTypeAllFragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String type, int i) {
        return fragment.getTypeFragment(type, false);
    }
}
