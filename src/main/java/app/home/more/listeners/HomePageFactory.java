/*
 * Builds the fragment for a pager position by reading its title and page type from the home
 * fragment's data result. It then delegates to the fragment's get-or-create method, which
 * HomePageChangeListener also uses.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;

/** 首页资讯页面工厂，根据位置创建对应Fragment - HomeFragment_Anto */
public class HomePageFactory implements ViewPagerAdapter.TabFragmentFactory {

    public final HomeFragment_Anto fragment;

    public HomePageFactory(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public PushMsgTabFragment createFragment(String name, int position) {
        String title = "";
        String pageType = "";
        // Out-of-range positions fall back to an empty title and page type instead of throwing;
        // the call still goes ahead with the given name.
        if (position >= 0 && position < HomeFragment_Anto.getDataResult(fragment).getDataCount()) {
            DataItemDetail data = HomeFragment_Anto.getDataResult(fragment).getItem(position);
            title = data.getString("title");
            pageType = data.getString("pageType");
        }
        return HomeFragment_Anto.invokeGetOrCreateFragment(fragment, pageType, title, name, position);
    }
}
