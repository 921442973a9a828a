/*
 * Hosts the quote screen: a tab strip over a view pager whose pages are created by getFragment and
 * cached by tab type, plus three title buttons. The layout is built in a fixed order:
 * initRightButtons loads the quote category list and the current category, then initTabs builds
 * the pages. getFragment also sets the add button's icon from currentType, so the buttons and
 * currentType must exist first. currentType picks a category inside the all-types page, and
 * switchType changes it. The static getters and setters let the listener and consumer classes read
 * and change this state. Event-bus subscriptions, visibility changes and server notices pass
 * through to the current child page.
 */
package gw.com.sdk.ui.tab2_main;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;
import gw.com.sdk.ui.views.ServerErrorView;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.HomeMenu;
import app.presenter.AdPopupManager;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.util2.BuildEnv;
import app.quote.listener.FloatSettingClickListener;
import app.quote.listener.NetworkStatusConsumer;
import app.quote.listener.NewQuoteAddClickListener;
import app.quote.listener.NewQuoteInitRunnable;
import app.quote.listener.NewQuotePageChangeListener;
import app.quote.listener.NewQuotePagerFactory;
import app.quote.listener.NewQuoteRefreshConsumer;
import app.quote.listener.NewQuoteTabSelectListener;
import app.quote.listener.QuoteFragmentRefreshConsumer;
import app.quote.listener.RiseQuoteClickListener;
import app.quote.listener.SymbolNotifyConsumer;

import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.view.CustomViewPager;

/**
 * 滚动页签的fragment
 * 报价
 */
public class NewQuoteFragment2 extends PushMsgTabFragment {

    public final static String TAG = "NewQuoteFragment";
    public PushMsgTabFragment currentFragment = null;
    public QuoteRecommendFragment recommendFragment = null;
    public QuoteTypeAllFragment allTypeFragment = null;
    public ImageView rightButton, rightButton2, rightButton3;
    public PagerSlidingTabStripSqilt tabStrip;
    public ViewPagerAdapter pagerAdapter;
    public View statusBarView;
    public CustomViewPager viewPager;
    /**
     * Maps a tab type to its page so repeated getFragment calls reuse one instance per type.
     */
    public HashMap<String, PushMsgTabFragment> fragmentCache;
    public DataItemResult quoteList;
    public DataItemResult tabList;
    public PopupDoubleBtnDialog riskDialog;
    public String currentTab = "recommend_tab";
    public TextView netErrorView;
    public ServerErrorView serverErrorView;
    public boolean autoRefresh = true;
    public AdPopupManager popWindowHelper = null;
    /**
     * Category key compared as a string against the GTSConst zone constants in getFragment and
     * switchType.
     */
    public String currentType = String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND);
    public String subTag = "";
    public LightTranDialog guideDialog;
    public int maxTabs = 10;
    public boolean riseQuote = true;
    public boolean guideShown = false;

    // 供外部监听器访问
    public static String getCurrentType(NewQuoteFragment2 fragment) {
        return fragment.currentType;
    }

    public static String getSubTag(NewQuoteFragment2 fragment) {
        return fragment.subTag;
    }

    public static FragmentActivity getHostActivity(NewQuoteFragment2 fragment) {
        return fragment.mContext;
    }

    public static QuoteRecommendFragment getRecommendFragment(NewQuoteFragment2 fragment) {
        return fragment.recommendFragment;
    }

    public static void refreshPermission(NewQuoteFragment2 fragment) {
        fragment.updatePermissionState();
    }

    public static DataItemResult getQuoteList(NewQuoteFragment2 fragment) {
        return fragment.quoteList;
    }

    public static int getCurrentPosition(NewQuoteFragment2 fragment) {
        return fragment.findTypeIndex();
    }

    public static QuoteTypeAllFragment getAllTypeFragment(NewQuoteFragment2 fragment) {
        return fragment.allTypeFragment;
    }

    public static void checkRiskDialog(NewQuoteFragment2 fragment) {
        fragment.showRiskDialog();
    }

    public static boolean isAutoRefresh(NewQuoteFragment2 fragment) {
        return fragment.autoRefresh;
    }

    public static DataItemResult getTabList(NewQuoteFragment2 fragment) {
        return fragment.tabList;
    }

    public static String getCurrentTab(NewQuoteFragment2 fragment) {
        return fragment.currentTab;
    }

    public static PushMsgTabFragment getCurrentFragment(NewQuoteFragment2 fragment) {
        return fragment.currentFragment;
    }

    public static boolean isRise(NewQuoteFragment2 fragment) {
        return fragment.riseQuote;
    }

    /**
     * Each setter returns the value it stored, so a listener can assign and use it in one
     * expression.
     */
    public static String setCurrentType(NewQuoteFragment2 fragment, String type) {
        fragment.currentType = type;
        return type;
    }

    public static String setCurrentTab(NewQuoteFragment2 fragment, String tab) {
        fragment.currentTab = tab;
        return tab;
    }

    public static PushMsgTabFragment setCurrentFragment(NewQuoteFragment2 fragment, PushMsgTabFragment current) {
        fragment.currentFragment = current;
        return current;
    }

    public static boolean setRiseQuote(NewQuoteFragment2 fragment, boolean rise) {
        fragment.riseQuote = rise;
        return rise;
    }

    private void bindAllTypeListener() {
        if (allTypeFragment != null) {
            allTypeFragment.setPageListener(new NewQuoteTabSelectListener(this));
        }
    }

    private void showRiskDialog() {
        // Only real accounts with a deposit are prompted. The flag is keyed by login phone plus
        // "save_risk_quote" and saved before showing, so each phone sees the dialog at most once.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && GTConfig.instance().mHasDeposit) {
            boolean result = GTConfig.instance().getBooleanValue(GTConfig.instance().getLoginPhone() + "save_risk_quote", false);
            if (!result) {
                GTConfig.instance().setBooleanValue(GTConfig.instance().getLoginPhone() + "save_risk_quote", true);
                // The dialog is built once and reused; the isShowing check stops a second show
                // while it is still open.
                if (riskDialog == null) {
                    riskDialog = PopupDoubleBtnDialog.createRiskDialog(getActivity());
                }

                if (!riskDialog.isShowing()) {
                    riskDialog.show();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote;
    }

    @Override
    public void initLayoutView() {
        rightButton = mRootView.findViewById(R.id.title_right_btn);
        rightButton2 = mRootView.findViewById(R.id.title_right_btn2);
        rightButton3 = mRootView.findViewById(R.id.title_right_btn3);
        netErrorView = mRootView.findViewById(R.id.net_error_view);
        serverErrorView = mRootView.findViewById(R.id.severerror_layout);
        statusBarView = mRootView.findViewById(R.id.statu_view_height);

        tabStrip = mRootView.findViewById(R.id.tabs_self);
        viewPager = mRootView.findViewById(R.id.viewpager_self);

        adjustStatusBarHeight();
        popWindowHelper = new AdPopupManager(getActivity());
        onProgressVisible(true);
        // Must run before initTabs: getFragment sets rightButton's icon by reading currentType,
        // which is set here.
        initRightButtons();
        initTabs();
        updatePermissionState();

        // Read after the tabs are built, so initRightButtons and initTabs still see the field's
        // default of 10.
        maxTabs = BuildEnv.getConfigValue();
    }

    @Override
    public void initViewData() {
        // Posting defers the remaining setup to the UI message queue instead of running it while
        // the layout is still being built.
        rightButton.post(new NewQuoteInitRunnable(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subTag = getArguments().getString("subTag");
            String TAG_SRT = "subTag";
            Log.e(TAG_SRT, "subTag1 = " + subTag);
            // When arguments exist but give no subTag, the recommend zone is the default; without
            // arguments subTag stays empty.
            if (TextUtils.isEmpty(subTag)) {
                subTag = String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND);
            }
            Log.e(TAG_SRT, "subTag2 = " + subTag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any exception from the child page or the popups is logged and swallowed, so a hide/show
        // change cannot crash the host.
        try {
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }

            // Becoming visible retries the ad popup and risk dialog; hiding closes the float guide
            // so it does not stay over another tab.
            if (!hidden) {
                showAdPopup();
                showRiskDialog();
            } else if (guideDialog != null) {
                guideDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.i("Exception-" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showAdPopup();
        }
    }

    @Override
    public void onSendQuote() {
        if (currentFragment != null) {
            currentFragment.onSendQuote();
        }
    }

    @Override
    public void onProgressVisible(Boolean b) {

    }

    @Override
    public void quoteServerNotice(Boolean b) {
        // A true notice stops reconnection attempts. The quote request is resent only when this
        // fragment is visible and its current child is resumed.
        if (b) {
            ReconnectManager.getInstance().stopReconnect(true);
            if (isVisible()) {
                if (currentFragment != null && currentFragment.isResumed()) {
                    currentFragment.onSendQuote();
                }
            }
        }
    }

    @Override
    public void registerRxBus() {
        // Four subscriptions are bound, each observed on the main thread. The first three use the
        // sticky variant of the bus stream; the recommend-product one does not.
        bindSubscription(
                EventBus.getInstance().toObservableSticky("8005", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkStatusConsumer(this))
        );
        bindSubscription(
                EventBus.getInstance().toObservableSticky("5005", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QuoteFragmentRefreshConsumer(this))
        );
        bindSubscription(EventBus.getInstance().toObservableSticky("REPLY_SWITCH_ACCOUNT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SymbolNotifyConsumer(this))
        );
        bindSubscription(EventBus.getInstance().toObservable("REPLY_RECOMMEND_PRODUCT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewQuoteRefreshConsumer(this))
        );
    }

    public static NewQuoteFragment2 newInstance() {
        return new NewQuoteFragment2();
    }

    private int findTypeIndex() {
        // Linear scan for the entry whose "type" equals currentType, skipping null entries.
        // Example: with types [A, B, C] and currentType B it returns 1, and an unmatched type
        // returns 0. quoteList must already be loaded by initRightButtons.
        for (int i = 0; i < quoteList.getDataCount(); i++) {
            DataItemDetail item = quoteList.getItem(i);
            if (item == null) {
                continue;
            }

            String type = item.getString("type");
            if (currentType.equals(type)) {
                return i;
            }

        }
        return 0;
    }

    private void initRightButtons() {
        // The saved "riseQuote" preference, default true, picks which of two icons the rise button
        // shows.
        riseQuote = GTConfig.instance().getBooleanValue("riseQuote", true);
        if (riseQuote) {
            rightButton2.setImageResource(R.mipmap.a_icon_quote_rise);
        } else {
            rightButton2.setImageResource(R.mipmap.a_icon_quote_rise2);
        }
        int maxTabs = this.maxTabs;
        quoteList = HomeMenu.buildQuoteTypeItemsCached();
        // The first category, if present, becomes the starting type; otherwise the recommend-zone
        // default stays.
        if (quoteList.getItem(0) != null) {
            currentType = quoteList.getItem(0).getString("type");
        }
        rightButton.setOnClickListener(new NewQuoteAddClickListener(this));
        rightButton2.setOnClickListener(new RiseQuoteClickListener(this));

        rightButton3.setOnClickListener(new FloatSettingClickListener(this));
    }

    private void initTabs() {
        tabList = HomeMenu.buildQuoteTabItems();
        tabStrip.setOnQuoteTabWidth();
        fragmentCache = new HashMap<>();
        if (tabList.getItem(0) != null) {
            currentTab = tabList.getItem(0).getString("type");
        }
        // Creates the first tab's page with addToViews true; getFragment already caches it, so the
        // put below only stores the same entry again.
        currentFragment = getFragment(currentTab, true);
        fragmentCache.put(currentTab, currentFragment);
        // With a single tab the strip is hidden and swiping is turned off.
        if (tabList.getDataCount() < 2) {
            tabStrip.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabStrip.setVisibility(View.VISIBLE);
        }
        pagerAdapter = new ViewPagerAdapter(
                mFragmentManager, tabList,
                new NewQuotePagerFactory(this));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // The limit equals the tab count, so every page stays alive in the pager rather than being
        // rebuilt on swipe.
        viewPager.setOffscreenPageLimit(tabList.getDataCount());
        viewPager.addOnPageChangeListener(new NewQuotePageChangeListener(this));
        tabStrip.selectTab(viewPager.getCurrentItem());

        // Restores the last pager position saved in GTConfig after the listener is attached, so
        // that listener sees the change.
        viewPager.setCurrentItem(GTConfig.instance().getQuoteFragmentPosition());
    }

    private void showAdPopup() {
        if (popWindowHelper != null) {
            popWindowHelper.loadFuncAds(CFCon.ADS_QUOTE_POP_WINDOW_TYPE);
        }
    }

    private void updatePermissionState() {
        // Switch "15" from DataManager decides whether the add and rise buttons accept clicks; the
        // float-setting button is not affected.
        if (DataManager.getInstance().isSwitchOn("15")) {
            rightButton.setClickable(true);
            rightButton2.setClickable(true);
        } else {
            rightButton.setClickable(false);
            rightButton2.setClickable(false);
        }
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // The spacer's height is set to DeviceUtil's getNavigationBarHeight value measured on that
        // view.
        params.height = DeviceUtil.instance().getNavigationBarHeight(statusBarView);
        statusBarView.setLayoutParams(params);
    }

    public void showFloatGuide() {
        // The guide is built only when the saved "toFloatGuide" flag is false and no dialog exists
        // yet. The flag is saved only after the guide is actually shown.
        boolean isToFloatGuideShowed = GTConfig.instance().getBooleanValue("toFloatGuide", false);
        if (!isToFloatGuideShowed) {
            if (guideDialog == null) {
                guideDialog = new LightTranDialog(getActivity());
                guideDialog.setView(rightButton3, getString(R.string.tips_title_to_float), LightTranDialog.RIGHT,
                        DeviceUtil.instance().dip2px(103.0F, getActivity()));
                if (!isHidden()) {
                    guideDialog.show();
                    //第一次显示之后要置为true
                    GTConfig.instance().setBooleanValue("toFloatGuide", true);
                }
            }
        }
    }

    /**
     * 获得fragment
     *
     * @param type 类型key
     */
    public PushMsgTabFragment getFragment(String type, boolean addToViews) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }

        // Before any lookup, the add button's icon is updated. The recommend tab always gets the
        // add icon; other tabs get the edit icon only when the self zone is selected.
        if (type.equals("recommend_tab")) {
            rightButton.setImageResource(R.mipmap.a_icon_edit_add);
        } else {
            if (currentType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
                rightButton.setImageResource(R.mipmap.a_icon_edit);
            } else {
                rightButton.setImageResource(R.mipmap.a_icon_edit_add);
            }
        }

        // A cached page is returned as is, so addToViews only matters the first time a type is
        // requested.
        if (fragmentCache.containsKey(type)) {
            Logger.e("QuoteSeftFragment getFragment type " + type + ", " + addToViews);
            return fragmentCache.get(type);
        } else {
            if (type.equals("recommend_tab")) {
                Logger.e("QuoteSeftFragment getFragment type is new" + type + ", " + addToViews);

                recommendFragment
                        = QuoteRecommendFragment.newInstance("16", addToViews);
                fragmentCache.put(type, recommendFragment);
                return recommendFragment;
            } else {
                Logger.e("QuoteSeftFragment getFragment type is new" + type + ", " + addToViews);
                allTypeFragment = QuoteTypeAllFragment.newInstance();
                bindAllTypeListener();
                fragmentCache.put(type, allTypeFragment);
                return allTypeFragment;
            }
        }
    }

    public void switchType(String type) {
        // Always returns the pager to its first page before changing the category.
        viewPager.setCurrentItem(0);
        currentType = type;
        if (currentType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            rightButton.setImageResource(R.mipmap.a_icon_edit);
        } else {
            rightButton.setImageResource(R.mipmap.a_icon_edit_add);
        }
        // The self zone maps to page 0 and the recommend zone to page 1 of the all-types page. Any
        // other category uses its index from findTypeIndex, which is 0 when it is not in
        // quoteList.
        if (currentType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            if (allTypeFragment != null) {
                allTypeFragment.setCurrentPage(0);
            }
        } else if (currentType.equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            if (allTypeFragment != null) {
                allTypeFragment.setCurrentPage(1);
            }
        } else {
            if (allTypeFragment != null) {
                allTypeFragment.setCurrentPage(findTypeIndex());
            }
        }

    }

}
