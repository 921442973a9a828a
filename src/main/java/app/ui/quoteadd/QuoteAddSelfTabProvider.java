/*
 * Tab fragment factory for the self-add pager that delegates each tab id to
 * QuoteAddSelfActivity.fragmentOf; the position argument is not used.
 */
package app.ui.quoteadd;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;

import www.com.library.app.PushMsgTabFragment;

public class QuoteAddSelfTabProvider implements ViewPagerAdapter.TabFragmentFactory {

    public final QuoteAddSelfActivity activity;

    public QuoteAddSelfTabProvider(QuoteAddSelfActivity a) { activity = a; }

    @Override
    public PushMsgTabFragment createFragment(String tabId, int position) {
        return QuoteAddSelfActivity.fragmentOf(activity, tabId);
    }
}
