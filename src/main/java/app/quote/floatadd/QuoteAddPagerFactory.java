/*
 * Fragment factory for the add-float quote pager. Each tab id is passed to the activity's
 * getFragmentByType as a type, so tab ids must match the quote types, and the index is not used.
 */
package app.quote.floatadd;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;

import www.com.library.app.PushMsgTabFragment;

/**
 * 添加浮窗行情页签的 Fragment 工厂。
 */
public class QuoteAddPagerFactory implements ViewPagerAdapter.TabFragmentFactory {

    public final QuoteAddFloatActivity activity;

    public QuoteAddPagerFactory(QuoteAddFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public PushMsgTabFragment createFragment(String tabId, int index) {
        return QuoteAddFloatActivity.getFragmentByType(activity, tabId);
    }
}
