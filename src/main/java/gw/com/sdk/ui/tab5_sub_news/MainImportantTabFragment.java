/*
 * Shows news categories as pages of a ViewPager with a separate tab strip, and resubscribes quotes
 * whenever the fragment becomes visible. initViewData reads the mCurTag and selectComment
 * arguments, builds the category list from HomeMenu's cached items, wires an adapter whose pages
 * come from MainImportantPageFactory, and posts the init, quote and offscreen tasks onto the view
 * queue. It relies on initLayoutView having already bound tabStrip and viewPager. The public
 * static accessors give those helper listeners and tasks access to fields and private methods.
 * Page fragments are built lazily by getOrCreateFragment and cached by title.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.WebFragment;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

import app.config2.HomeMenu;
import app.data2.DataManager;
import app.news.calendar.MainImportantPageFactory;
import app.news.calendar.MainImportantSendQuoteTask;
import app.news.calendar.MainNewsInitTask;
import app.news.calendar.MainNewsOffscreenTask;
import app.news.calendar.MainNewsPageChangeListener;
import app.news.calendar.MainNewsPagerAdapter;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;

public class MainImportantTabFragment extends PushMsgTabFragment {
    /**
     * Index into dataResult of the page to show, first taken from the mCurTag argument and
     * possibly replaced by setupPager when selectComment is set.
     */
    public int currentTab = 0;
    public ViewPagerAdapter pagerAdapter;
    public PagerSlidingTabStripSqilt tabStrip;
    public ViewPager viewPager;
    /**
     * Created only in initViewData and only when at least one category exists, so it stays null
     * for an empty list.
     */
    public ConcurrentHashMap<String, PushMsgTabFragment> fragmentCache;

    public PushMsgTabFragment currentFragment = null;
    public boolean selectComment;
    public String type;
    public HomeMenu newsSource;
    public DataItemResult dataResult;
    public ImageAnim imageView;

    public MainImportantTabFragment() {
    }

    // Accessors used by the page listeners and posted tasks.
    public static DataItemResult getDataResult(MainImportantTabFragment fragment) {
        return fragment.dataResult;
    }

    public static String getType(MainImportantTabFragment fragment) {
        return fragment.type;
    }

    public static ViewPagerAdapter getPagerAdapter(MainImportantTabFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static void setupPagerFor(MainImportantTabFragment fragment) {
        fragment.setupPager();
    }

    public static PushMsgTabFragment getFragmentFor(MainImportantTabFragment fragment, String type, String key, String title, int index) {
        return fragment.getOrCreateFragment(type, key, title, index);
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static String setType(MainImportantTabFragment fragment, String type) {
        fragment.type = type;
        return type;
    }

    public static PushMsgTabFragment setCurrentFragment(MainImportantTabFragment fragment, PushMsgTabFragment current) {
        fragment.currentFragment = current;
        return current;
    }

    public static MainImportantTabFragment newInstance() {

        MainImportantTabFragment sampleFragment = new MainImportantTabFragment();

        Bundle bundle = new Bundle();
        sampleFragment.setArguments(bundle);

        return sampleFragment;
    }

    /**
     * When selectComment is set, picks the first item whose int "type" is 1; with types [0, 2, 1,
     * 1] currentTab becomes 2, and with no match currentTab keeps its old value. Paging is skipped
     * entirely while viewPager is still null.
     */
    private void setupPager() {
        if (selectComment) {
            // Select the first tab whose type is 1
            DataItemResult result = dataResult;
            if (result != null && result.getDataList() != null && dataResult.getDataList().size() > 0) {
                for (int index = 0; index < dataResult.getDataList().size(); index++) {
                    if (dataResult.getDataList().get(index).getInt("type") == 1) {
                        currentTab = index;
                        break;
                    }
                }
            }
        }
        ViewPager pager = viewPager;
        if (pager != null) {
            // A limit of 1 keeps one page on each side of the current one alive.
            pager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(currentTab);
            viewPager.post(new MainNewsOffscreenTask(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tab_important;
    }

    /**
     * Returns true only when the current page is a WebFragment and its handleBack returns true;
     * any other page, or none, gives false.
     */
    public boolean canGoBack() {
        PushMsgTabFragment fragment = currentFragment;
        if (fragment != null && fragment instanceof WebFragment){
            return ((WebFragment) fragment).handleBack();
        }
        return false;
    }

    public void showCommentTab() {
        // Set before setupPager so its type-1 scan runs; initViewData later reads the flag from
        // the arguments again.
        selectComment = true;
        setupPager();
    }

    @Override
    public void initLayoutView() {
        tabStrip = mRootView.findViewById(R.id.tabs);
        viewPager = mRootView.findViewById(R.id.viewpager);
        imageView = (ImageAnim) mRootView.findViewById(R.id.newImageAnim);
    }

    public void initViewData() {
        mRootView.post(new MainImportantSendQuoteTask(this));
        tabStrip.setOnIsAverageWeight(false);
        // A missing key reads as 0; newInstance always supplies a Bundle, so getArguments is
        // non-null for instances made there.
        currentTab =  getArguments().getInt("mCurTag");
        selectComment = getArguments().getBoolean("selectComment", false);

        newsSource = new HomeMenu();
        dataResult = newsSource.buildNewsTypeItemsCached();
        // With no categories, the adapter, cache and type stay unset, although the quote task
        // posted above still runs.
        if (dataResult.getDataCount() == 0) {
            return;
        }
        // currentTab must be a valid item index here, otherwise getItem fails before any page
        // exists.
        type = dataResult.getItem(currentTab).getString("type");
        fragmentCache = new ConcurrentHashMap<>();
        pagerAdapter = new ViewPagerAdapter(mFragmentManager,dataResult, new MainImportantPageFactory(this));

        viewPager.addOnPageChangeListener(new MainNewsPageChangeListener(this));

        // The tab strip is driven by this standalone ViewPager with MainNewsPagerAdapter, not by
        // the layout's viewPager, which only gets the page-change listener.
        ViewPager mViewPager = new ViewPager(getActivity());
        mViewPager.setAdapter(new MainNewsPagerAdapter(this));
        tabStrip.setViewPager(mViewPager);
        tabStrip.setSelectedTab(0);
        // Runs later on the UI thread, after the adapter and listener above are in place.
        mRootView.post(new MainNewsInitTask(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSendQuote();
        }
    }

    @Override
    public void onSendQuote() {
        // Sends the subscription list DataManager returns for 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
    }

    /**
     * The cache key is the title, so two categories with the same title share one fragment. A
     * null, empty or non-"flash" type builds a NewsFragment that also gets the "key" of item
     * index; "flash" builds a FlashNewsFragment.
     */
    private PushMsgTabFragment getOrCreateFragment(String type, String key, String title, int index) {
        PushMsgTabFragment fragment;
        if (fragmentCache.containsKey(title)) {
            Logger.e("MainImportantTabFragment getFragment type " + title);
            fragment = fragmentCache.get(title);
        } else {
            if(TextUtils.isEmpty(type)||!type.equals("flash")){
                Logger.e("MainImportantTabFragment getFragment type is new" + title);
                fragment = NewsFragment.newInstance(title, type, key, dataResult.getItem(index).getString("key"));
                fragmentCache.put(title, fragment);
            }else {
                Logger.e("MainImportantTabFragment getFragment type is new" + title);
                fragment = FlashNewsFragment.newInstance("", false);
                fragmentCache.put(title, fragment);
            }
        }
        return fragment;
    }

    public void selectTab(int tab) {
        // No-op until initLayoutView has bound the pager.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(tab);
    }
}
