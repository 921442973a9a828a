/*
 * Builds the home tab: a header with account and support buttons, an ad banner, a notice, a
 * product panel, account views and a ViewPager of news-style child pages. initLayoutView binds the
 * views and wires their click handlers, and initViewData then builds the tab list from HomeMenu
 * and attaches the pager. initViewData relies on views bound in initLayoutView, and it creates
 * fragmentCache before getOrCreateFragment first reads it. registerRxBus subscribes event
 * consumers on the main thread, each given this fragment. Lifecycle and visibility changes start
 * or stop the banner and refresh quotes, while the app bar offset drives the scroll container and
 * a back-to-top icon event. The public static accessors let those helper listener classes read and
 * write this fragment's state.
 */
package gw.com.sdk.ui.tab1_main;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import www.com.library.app.AppContances;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;
import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;
import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;
import gw.com.sdk.ui.tab3_main.pop.PositionTypePopWindow;
import gw.com.sdk.ui.views.NoticeView;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;
import gw.com.sdk.ui.views.SmartScrollView;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.SettingsPresenter;
import app.config2.HomeMenu;
import app.presenter.AccountSwitchPresenter;
import app.presenter.AdPopupManager;
import app.finance.api.NewsService;
import app.home.more.listeners.FakeTradeFeed;
import app.home.more.listeners.AccountStatusChecker;
import app.home.more.listeners.SymbolListBundleConsumer;
import app.home.more.listeners.SymbolUpdateConsumer;
import app.home.more.listeners.SymbolNotifyConsumer;
import app.home.more.listeners.SymbolListFlagConsumer;
import app.home.more.listeners.PopupAdConsumer;
import app.home.more.listeners.AccountSwitchConsumer;
import app.home.more.listeners.HomeNoticeCallback;
import app.home.more.listeners.ScrollToStartListener;
import app.home.more.listeners.OpenMenuClickListener;
import app.home.more.listeners.RefreshClickListener;
import app.home.more.listeners.DialogButtonListener;
import app.home.more.listeners.HomePageFactory;
import app.home.more.listeners.HomePageChangeListener;
import app.home.more.listeners.HomeRecyclerClickListener;
import app.home.more.listeners.HomeLoadedConsumer;
import app.home.more.listeners.HomeSymbolNotifyConsumer;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.JsonUtil;

/**
 * Of the three listener interfaces it implements, only onOffsetChanged has a body; onRefresh and
 * onLoadMore are empty.
 */
public class HomeFragment_Anto extends PushMsgTabFragment implements OnRefreshListener, OnLoadMoreListener, AppBarLayout.OnOffsetChangedListener {

    public static final String TAG = "HomeFragment_Anto";
    public TextView titleLeftButton;
    public ImageView titleLeft2Button;
    public TextView accountChangeTitle;
    public ImageView titleRightButton;
    public AppBarLayout appBarLayout;

    public ProgressBar refreshHeadProgress;
    public TextView refreshHeadText;
    public LinearLayout refreshHeadLayout;
    public View statusView;
    public SmartScrollView scrollView;

    public NoticeView noticeView;

    public Banner bannerView;
    public HomeProductView2 productView;
    public HomeAccountView accountView;
    public AccountStatusView accountStatusView;

    public PagerSlidingTabStripSqilt tabStrip;
    public ViewPager viewPager;

    /**
     * Child page that refreshHome and refreshAllData act on; initViewData sets it from the first
     * tab item, and setCurrentFragment can replace it.
     */
    public PushMsgTabFragment currentFragment = null;
    public PositionTypePopWindow accountTypePopup;
    public ViewPagerAdapter pagerAdapter;

    /**
     * Starts at 0, may be set from a numeric subTag in onCreate, then replaced by the "mCurTag"
     * argument in initViewData and by selectPage.
     */
    public int currentIndex = 0;
    public HomeMenu dataProvider;
    public DataItemResult dataResult;
    /**
     * Tab type string for the tracked page; the same strings key fragmentCache.
     */
    public String currentType;

    /**
     * Holds one child fragment per tab type, so two tab items with the same type share one
     * fragment instance.
     */
    public ConcurrentHashMap<String, PushMsgTabFragment> fragmentCache;

    public AdPopupManager presenter = null;
    public AccountSwitchPresenter accountSwitcher;
    public NewsService sessionHelper = null;
    public AccountStatusChecker statusHelper = null;

    /**
     * The first onResume only clears this flag; only later resumes refresh the products and
     * restart the banner.
     */
    public boolean firstResume = true;

    /**
     * Last back-to-top state posted, so REPLY_RFRESH_BOTTOM_ICON is posted only when the state
     * changes; refreshHome resets it to false.
     */
    public boolean bottomIconShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home_anto;
    }

    @Override
    public void initLayoutView() {
        // All lookups come first because the listener setup and initBanner below dereference these
        // fields.
        bannerView = mRootView.findViewById(R.id.home_banner);
        tabStrip = (PagerSlidingTabStripSqilt) mRootView.findViewById(R.id.tabs);
        noticeView = (NoticeView) mRootView.findViewById(R.id.home_notice);
        viewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        scrollView = mRootView.findViewById(R.id.refresh_root);
        appBarLayout = mRootView.findViewById(R.id.AppFragment_AppBarLayout);
        titleLeftButton = mRootView.findViewById(R.id.title_left_btn);
        titleLeft2Button = mRootView.findViewById(R.id.title_left_2_btn);
        titleRightButton = mRootView.findViewById(R.id.title_right_btn);
        statusView = mRootView.findViewById(R.id.statu_view_height);
        accountChangeTitle = mRootView.findViewById(R.id.account_change_title);
        productView = mRootView.findViewById(R.id.ll_product_layout);
        accountStatusView = mRootView.findViewById(R.id.real_statu_layout);
        accountView = mRootView.findViewById(R.id.account_quick_entry);

        refreshHeadText = mRootView.findViewById(R.id.tv_refresh_head);
        refreshHeadLayout = mRootView.findViewById(R.id.rl_refresh_head);
        refreshHeadProgress = mRootView.findViewById(R.id.pb_refresh_head);

        // 广告弹窗的管理
        presenter = new AdPopupManager(getActivity());
        sessionHelper = new NewsService();
        // initBanner reads bannerView's layout params, so it has to follow the lookup of
        // bannerView.
        initBanner();

        // Pull-to-refresh and load-more are turned off on the scroll container; setView hands it
        // the header layout, text and progress bar.
        scrollView.setEnableRefresh(false);
        scrollView.setEnableLoadMore(false);
        scrollView.setView(refreshHeadLayout, refreshHeadText, refreshHeadProgress);
        scrollView.setOnScrollChangeListener(new ScrollToStartListener(HomeFragment_Anto.this));
        titleLeftButton.setOnClickListener(new OpenMenuClickListener(HomeFragment_Anto.this));
        // Both title buttons run the same SettingsPresenter entry check against the host activity.
        titleRightButton.setOnClickListener(v -> {
            SettingsPresenter sp = new SettingsPresenter();
            sp.checkKf5Entry((Context) getActivity());
        });
        titleLeft2Button.setOnClickListener(v -> {
            SettingsPresenter sp = new SettingsPresenter();
            sp.checkKf5Entry((Context) getActivity());
        });
        accountChangeTitle.setOnClickListener(new RefreshClickListener(HomeFragment_Anto.this));
        adjustStatusViewHeight();
        // Sets the account title text from the current account type and refreshes accountView.
        updateAccountTitle();
    }

    // Sizes the status bar placeholder view to the bar height reported by DeviceUtil
    private void adjustStatusViewHeight() {
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = DeviceUtil.instance().getNavigationBarHeight(statusView);
        statusView.setLayoutParams(params);
    }

    /**
     * Builds the tab list, attaches the pager and tab strip, and picks the first child page, all
     * using views bound in initLayoutView.
     */
    @Override
    public void initViewData() {

        // When "mCurTag" is absent, the index parsed from subTag in onCreate is kept. The result
        // must be a valid index into dataResult, or getItem below fails.
        currentIndex = getArguments().getInt("mCurTag", currentIndex);

        dataProvider = new HomeMenu();
        dataResult = dataProvider.buildNewsIndexItems();

        // Logs each tab title; it has no effect on the UI.
        for (int n = 0; n < dataResult.getDataCount(); n++) {
            Logger.e("title-首页 = " + dataResult.getItem(n).getString("title"));
        }

        // 默认的标签
        currentType = dataResult.getItem(currentIndex).getString("type");

        // Created before the adapter and before getOrCreateFragment at the end of this method,
        // which reads it.
        fragmentCache = new ConcurrentHashMap<String, PushMsgTabFragment>();
        pagerAdapter = new ViewPagerAdapter(mFragmentManager, dataResult, new HomePageFactory(HomeFragment_Anto.this));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setHomeWidth();
        tabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(HomeFragment_Anto.this));
        appBarLayout.addOnOffsetChangedListener(this);
        // Styles the tab at the pager's present item before the pager is moved to currentIndex.
        tabStrip.updateTabStyle(viewPager.getCurrentItem(), 15, 15);
        if (viewPager != null) {
            viewPager.setCurrentItem(currentIndex);
        }

        // The tracked type and fragment come from item 0 and overwrite the currentType read from
        // currentIndex above; index 0 is passed, so the news key is also read from the first item.
        DataItemDetail detail = dataResult.getItem(0);
        currentType = detail.getString("type");
        currentFragment = getOrCreateFragment(detail.getString("pageType"), detail.getString("title"), currentType, 0);

        statusHelper = new AccountStatusChecker(getActivity());
        // A "home" subTag runs the account status check; for any other subTag, only guest accounts
        // get a sticky REPLY_ACCOUNT_STATUS event with 0, and other account types get nothing
        // here.
        if (subTag.equals("home")) {
            statusHelper.checkAccountStatus("HomeFragment_Anto");// 检查账号状态
        } else {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(0));// 显示模拟交易账号
            }
        }
    }

    /**
     * Looks up the clicked item in the ad presenter's topBanner list by position and passes it to
     * handleAdAction; it returns silently if the presenter, the list or the item is null.
     */
    public class BannerClickListener implements OnBannerListener {

        @Override
        public void OnBannerClick(Object data, int position) {

            SettingsPresenter sp = new SettingsPresenter();
            if (getPresenter(HomeFragment_Anto.this) != null) {
                if (getPresenter(HomeFragment_Anto.this).topBanner == null) {
                    return;
                }
                DataItemDetail detail = getPresenter(HomeFragment_Anto.this).topBanner.getItem(position);
                if (detail == null) {
                    return;
                }
                // 处理点击传递过来的数据
                getPresenter(HomeFragment_Anto.this).handleAdAction(getActivity(), detail);
            }

        }
    }

    /**
     * Makes the banner as wide as the screen and scales a 404-pixel height by width/1080, so a
     * 1440-pixel-wide screen gives a scale of about 1.333 and a height of 538. It then sets 5000
     * ms looping, a rectangle indicator, the click listener and the gallery effect.
     */
    private void initBanner() {
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        float density = DeviceUtil.instance().getScreenPixelsWidth(getActivity());
        float newscale = density / 1080;
        params.width = (int) density;
        params.height = (int) (404 * newscale);
        Logger.e(newscale + "params.width = " + params.width + ", params.height = " + params.height);
        bannerView.setLoopTime(5000);
        bannerView.setIndicator(new RectangleIndicator(getActivity()));
        bannerView.setOnBannerListener(new BannerClickListener());
        bannerView.setBannerGalleryEffect(10, 10, 0.9f);
    }

    /**
     * A numeric subTag doubles as the starting tab index, so "2" starts on tab 2; an empty or
     * non-numeric value leaves currentIndex at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subTag = getArguments().getString("subTag");
            if (!TextUtils.isEmpty(subTag) && JsonUtil.isNumeric(subTag)) {
                currentIndex = Integer.valueOf(subTag);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Defaults to ""; onCreate replaces it with the "subTag" argument whenever arguments exist.
     */
    public String subTag = "";

    /**
     * Stores subTag in the arguments, where onCreate reads it back, so the value is available
     * again when the fragment is created from those arguments.
     */
    public static HomeFragment_Anto newInstance(String subTag) {
        HomeFragment_Anto fragment = new HomeFragment_Anto();
        Bundle args = new Bundle();
        args.putString("subTag", subTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When shown, resubscribes quotes, restarts the banner, refreshes products and rechecks
     * account status; when hidden, only stops the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSendQuote();
            if (bannerView != null) {
                bannerView.start();
            }
            refreshProductView();
            if (statusHelper != null) {// Check account status
                statusHelper.checkAccountStatus("HomeFragment_Anto");
            }
        } else {
            if (bannerView != null) {
                bannerView.stop();
            }
        }
    }

    /**
     * Full collapse (|offset| equals the total range) and any partial offset set scroll status
     * false, and only offset 0 sets it true. When the total range is 0, offset 0 matches the first
     * branch, so the status stays false.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int abs = Math.abs(verticalOffset);
        if (abs == appBarLayout.getTotalScrollRange()) {
            // 当前为折叠状态s
            scrollView.setScrollStatus(false);
        } else if (verticalOffset == 0) {
            // 当前为展开状态
            scrollView.setScrollStatus(true);
        } else {
            // 中间状态
            scrollView.setScrollStatus(false);
        }

        // 300 dp in pixels: at a density of 3.0 the threshold is 900 px, so the icon event with 1
        // is posted once the bar has scrolled 900 px and the event with 0 once it drops back below
        // that.
        int scrollUpDpheight = (int) (300 * DeviceUtil.instance().getScreenDensity(getContext()));
        if (abs >= scrollUpDpheight) {
            if (!bottomIconShown) {
                bottomIconShown = true;
                // Show bottom icon
                // 回到顶部
                EventBus.getInstance().post("REPLY_RFRESH_BOTTOM_ICON", Integer.valueOf(1));
            }
        } else {
            if (bottomIconShown) {
                bottomIconShown = false;
                // Cancel show bottom icon
                EventBus.getInstance().post("REPLY_RFRESH_BOTTOM_ICON", Integer.valueOf(0));
            }
        }
    }

    @Override
    public void registerRxBus() {
        // The first three subscriptions and the last one are sticky, so a value posted before
        // registration is still delivered; the others only see events posted afterwards. Every
        // consumer runs on the main thread and is handed to bindSubscription.
        bindSubscription(EventBus.getInstance().toObservableSticky("8005", Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeLoadedConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeSymbolNotifyConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("5001", Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolListBundleConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservable("5002", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolUpdateConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservable("5006", DataItemDetail.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolNotifyConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservable("REPLY_RECOMMEND_PRODUCT", Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolListFlagConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservable("REPLY_ACCOUNT_STATUS_HOME", String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PopupAdConsumer(HomeFragment_Anto.this)));

        bindSubscription(EventBus.getInstance().toObservableSticky("LOGIN_SUCCESS", Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountSwitchConsumer(HomeFragment_Anto.this)));
    }

    /**
     * Static bridge that lets outside classes, such as the page factory or listeners, reach the
     * private getOrCreateFragment.
     */
    public static PushMsgTabFragment invokeGetOrCreateFragment(HomeFragment_Anto homeFragment, String pageType, String title, String type, int index) {
        return homeFragment.getOrCreateFragment(pageType,title,type,index);
    }
    
    /**
     * Returns the cached fragment for type if one exists; otherwise it builds one from pageType,
     * caches it under type and returns it. Cached hits ignore pageType, title and index.
     */
    private PushMsgTabFragment getOrCreateFragment(String pageType, String title, String type, int index) {
        // Reuse the cached fragment for this type
        if (fragmentCache.containsKey(type)) {
            Logger.e("MainImportantTabFragment getFragment type " + type);
            return fragmentCache.get(type);
        }
        // The match is exact and case-sensitive; a null, empty or unknown pageType falls through
        // to the news fragment.
        if (!TextUtils.isEmpty(pageType) && pageType.equals("flash")) {
            Logger.e("MainImportantTabFragment getFragment type is new" + type);
            HomeFlashFragment hf = HomeFlashFragment.newInstance();
            fragmentCache.put(type, hf);
            return hf;
        }
        if (!TextUtils.isEmpty(pageType) && pageType.equals("calendar")) {
            Logger.e("MainImportantTabFragment getFragment type is new" + type);
            HomeCalendarFragment hf = HomeCalendarFragment.newInstance();
            fragmentCache.put(type, hf);
            return hf;
        }
        // NewsFragment2 是使用 项目默认类型
        Logger.e("MainImportantTabFragment getFragment type is new" + type);
        // Only this path reads dataResult at index, so index must be a valid position there, or
        // getItem fails before anything is cached.
        HomeNewsFragment hf = HomeNewsFragment.newInstance(type, pageType, title, dataResult.getItem(index).getString("key"));
        fragmentCache.put(type, hf);
        Logger.e("加载的是 NewsFragment2");
        return hf;
    }

    /**
     * Only after the first resume does it refresh products (if the fragment is visible) and
     * restart the banner, which onStop stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            if (!isHidden()) {
                Logger.d("HomeFragment2 onResume  ! isHidden");
                refreshProductView();
            }
            if (bannerView != null) {
                bannerView.start();
            }
        } else {
            firstResume = false;
        }
        Logger.d("HomeFragment2 onResume =" + GTConfig.instance().getAccountType());
    }

    /**
     * Per-symbol updates redraw just that product row, and only while the fragment is both resumed
     * and visible.
     */
    @Override
    public void onSymbolNotify(int hSymbolID) {
        super.onSymbolNotify(hSymbolID);
        if (productView != null) {
            if (isResumed() && !isHidden()) {
                productView.refreshItem(hSymbolID);
            }
        }
    }

    /**
     * A full symbol notification redraws every product and then resubscribes quotes through
     * onSendQuote.
     */
    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        Logger.e("MainHomeFragment 单个面板数据回来刷新界面。。。");
        if (productView != null) {
            productView.refreshProduct();
        }
        onSendQuote();
    }

    /**
     * Delegates quote subscription to the product panel; it does nothing before productView is
     * bound.
     */
    @Override
    public void onSendQuote() {
        if (productView != null) {
            productView.subscribeQuote();
        }
    }

    private void refreshProductView() {
        if (productView != null) {
            productView.refreshProduct();
        }
    }

    /**
     * Pairs with onResume and onHiddenChanged, which restart the banner loop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    /**
     * Accepts the tab index as a string; empty or non-numeric input is ignored. On a valid index
     * it switches the page and collapses the app bar so the pager content is in view.
     */
    public void selectPage(String titles) {

        if (!TextUtils.isEmpty(titles) && JsonUtil.isNumeric(titles)) {
            currentIndex = Integer.valueOf(titles);
            if (viewPager != null) {
                viewPager.setCurrentItem(currentIndex);
                appBarLayout.setExpanded(false);
            }
        }
    }

    private void loadAds() {
        // Requests the ad list with ADS_REQ_TYPE1; the result goes to HomeNoticeCallback, which is
        // given this fragment.
        sessionHelper.getAdList(getActivity(), CFCon.ADS_REQ_TYPE1, new HomeNoticeCallback(HomeFragment_Anto.this));
    }

    // 检查是否显示账号激活的状态显示状态
    public void updateAccountStatus(int accountStatus) {
        Logger.i(TAG, "账户状态类型=" + accountStatus);
        // The status view is made visible on every call and is never hidden by this method.
        accountStatusView.setAccountStatus(accountStatus, "fromHome");
        accountStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the password flag, then creates a new AccountSwitchPresenter on each call and stores
     * it in accountSwitcher. Real accounts pass 2 to changeAccount and all other types pass 1,
     * both tagged "fromMeTop".
     */
    public void switchAccount() {
        Logger.i(TAG, "SwitchAccount");
        GTConfig.instance().savePasswordFlag(true);

        accountSwitcher = new AccountSwitchPresenter(getActivity());

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            accountSwitcher.changeAccount(2, "fromMeTop");
        } else {
            accountSwitcher.changeAccount(1, "fromMeTop");
        }
    }

    // 显示点击账户的切换
    public void showAccountTypePopup() {
        // Real accounts preselect row 0 and every other account type preselects row 1.
        int selectIndex = 0;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            selectIndex = 0;
        } else {
            selectIndex = 1;
        }
        // The popup is built once and reused; later calls only update its selected row before
        // showing it again under the title.
        if (accountTypePopup == null) {
            accountTypePopup = new PositionTypePopWindow(getActivity(), accountChangeTitle, AppContances.POP_TYPE_HOME_ACCOUNT, selectIndex, new HomeRecyclerClickListener(HomeFragment_Anto.this));
        } else {
            accountTypePopup.setSelectedIndex(selectIndex);
        }

        accountTypePopup.showAtAnchor(accountChangeTitle);

    }

    /**
     * Scrolls the tracked child page to the top and resets the app bar offset to 0 (expanded). It
     * then clears bottomIconShown and posts 0, which keeps the flag in step with onOffsetChanged.
     */
    public void refreshHome() {
        Logger.i("jordan", "homeRefresh=" + (Looper.getMainLooper() == Looper.myLooper()));

        if (currentFragment != null) {
            if (currentFragment instanceof HomeNewsFragment) {
                ((HomeNewsFragment) currentFragment).scrollToTop();
            } else if (currentFragment instanceof HomeFlashFragment) {
                ((HomeFlashFragment) currentFragment).scrollToTop();
            } else if (currentFragment instanceof HomeCalendarFragment) {
                ((HomeCalendarFragment) currentFragment).scrollToTop();
            }
        }

        // The offset can be reset only if the app bar's CoordinatorLayout behavior is an
        // AppBarLayout.Behavior; any other behavior leaves the bar where it is.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        // 只有在需要重置时才重置
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBar = (AppBarLayout.Behavior) behavior;

            if (appBar.getTopAndBottomOffset() != 0) {
                appBar.setTopAndBottomOffset(0);
            }
        }
        bottomIconShown = false;
        EventBus.getInstance().post("REPLY_RFRESH_BOTTOM_ICON", Integer.valueOf(0));
    }

    /**
     * Full reload in this order: fake trade display, product panel, ad list, account status, then
     * the tracked child page's own data.
     */
    public void refreshAllData() {
        Log.i(TAG, "首页刷新所有数据 onRefreshAllData");
        FakeTradeFeed.showFakeTrades(getActivity(), true);

        // 刷新推荐品种停刷的数据
        if (productView != null) {
            productView.refreshProduct();
        }
        // 再刷新其他数据
        loadAds();

        if (statusHelper != null) {// 检查账户状态
            statusHelper.checkAccountStatus("HomeFragment_Anto");
        }

        // Flash pages reload from their first page, while news and calendar pages use refreshData;
        // any other fragment type is left alone.
        if (currentFragment != null) {
            if (currentFragment instanceof HomeNewsFragment) {
                ((HomeNewsFragment) currentFragment).refreshData();
            } else if (currentFragment instanceof HomeFlashFragment) {
                ((HomeFlashFragment) currentFragment).loadFirstPage();
            } else if (currentFragment instanceof HomeCalendarFragment) {
                ((HomeCalendarFragment) currentFragment).refreshData();
            }
        }
    }

    /**
     * Refreshes the quick-entry account view, then titles real accounts with the real string and
     * all other account types with the demo string.
     */
    public void updateAccountTitle() {
        if (accountView != null) {
            accountView.refreshData();
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {// 实盘
            accountChangeTitle.setText(getResources().getString(R.string.main_trade_real_title));// 实盘
        } else {
            accountChangeTitle.setText(getResources().getString(R.string.main_trade_demo_title));
        }
    }

    // 显示广告的弹窗
    public void showAdsPopWindow() {
        // presenter is created in initLayoutView, so before that this call does nothing.
        if (presenter != null) {
            presenter.loadFuncAds(CFCon.ADS_HOME_POP_WINDOW_TYPE);
        }
    }

    /**
     * The static accessors below expose fields and private methods to the helper listener classes,
     * which hold a reference to this fragment.
     */
    public static DataItemResult getDataResult(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.dataResult;
    }

    /**
     * This and the other is...Refreshed accessors all return the same hasRefreshData value.
     */
    public static boolean isHomeRefreshed(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.hasRefreshData();
    }

    public static boolean isNewsRefreshed(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.hasRefreshData();
    }

    public static AccountSwitchPresenter getAccountSwitcher(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.accountSwitcher;
    }

    public static AdPopupManager getPresenter(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.presenter;
    }

    public static FragmentActivity getHostActivity(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.mContext;
    }

    public static String getCurrentType(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.currentType;
    }

    public static PushMsgTabFragment getCurrentFragment(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.currentFragment;
    }

    public static void triggerProductRefresh(HomeFragment_Anto homeFragment_anto) {
        homeFragment_anto.refreshProductView();
    }

    public static void triggerLoadAds(HomeFragment_Anto homeFragment_anto) {
        homeFragment_anto.loadAds();
    }

    public static boolean isFlashRefreshed(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.hasRefreshData();
    }

    public static boolean isCalendarRefreshed(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.hasRefreshData();
    }

    public static boolean isAccountRefreshed(HomeFragment_Anto homeFragment_anto) {
        return homeFragment_anto.hasRefreshData();
    }

    /**
     * The static setters store the given value and return it unchanged.
     */
    public static AccountSwitchPresenter setAccountSwitcher(HomeFragment_Anto homeFragment_anto, AccountSwitchPresenter sw) {
        homeFragment_anto.accountSwitcher = sw;
        return sw;
    }

    public static String setCurrentType(HomeFragment_Anto homeFragment_anto, String type) {
        homeFragment_anto.currentType = type;
        return type;
    }

    public static PushMsgTabFragment setCurrentFragment(HomeFragment_Anto homeFragment_anto, PushMsgTabFragment fragment) {
        homeFragment_anto.currentFragment = fragment;
        return fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The "PointGuide" flag makes the guide one-shot: once set, any dialog passed in is dismissed
     * and nothing is shown.
     */
    public void showPointGuide(LightTranDialog dialog) {
        boolean over = GTConfig.instance().getBooleanValue("PointGuide", false);
        if (over) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        if (dialog != null) {
            if (accountView != null) {
                // The guide highlights the account view's fourth child (position 3), placed to the
                // RIGHT with the point tip text.
                View target = accountView.childAtPosition(3);
                if (target != null) {
                    dialog.setView(target, getString(R.string.tips_title_point), LightTranDialog.RIGHT);
                    dialog.setClickListener(new DialogButtonListener(HomeFragment_Anto.this, dialog));
                    // The flag is set only when that child exists, so a missing target leaves the
                    // guide to be tried again on a later call.
                    GTConfig.instance().setBooleanValue("PointGuide", true);
                }

            }

        }
    }

}
