/*
 * Builds each pager page for MainImportantTabFragment from its data result. The item at the page
 * position supplies the title and pageType strings, and getFragmentFor then returns the page for
 * that type, title, source tag and position.
 */
package app.news.calendar;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

public class MainImportantPageFactory implements ViewPagerAdapter.TabFragmentFactory {
    public final MainImportantTabFragment fragment;

    public MainImportantPageFactory(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String SourceTag, int fragmentPostion) {
        String pageTitle = "";
        String pageType = "";
        // A position outside the item count skips the lookup and sends empty strings; position 3
        // with 3 items is one example.
        if (fragmentPostion >= 0 && fragmentPostion < MainImportantTabFragment.getDataResult(fragment).getDataCount()) {
            DataItemDetail itemDetail = MainImportantTabFragment.getDataResult(fragment).getItem(fragmentPostion);
            pageTitle = itemDetail.getString("title");
            pageType = itemDetail.getString("pageType");
        }
        return MainImportantTabFragment.getFragmentFor(fragment, pageType, pageTitle, SourceTag, fragmentPostion);
    }
}
